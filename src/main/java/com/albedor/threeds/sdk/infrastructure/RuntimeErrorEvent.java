package com.albedor.threeds.sdk.infrastructure;

import java.util.List;
import java.util.Set;

/**
 * A card scheme's configuration as CompletionEvent builds it: its directory server ids, its root
 * certificates, its encryption key and its two logos. A scheme has no error messages of its own:
 * every code gets the default message.
 */
public final class RuntimeErrorEvent implements protocolError {
    public final Set<String> ids;
    public final List<String> rootCertificates;
    public final String encryptionKey;
    public final getTextFontSize logo;
    public final getTextFontSize logoDark;

    private RuntimeErrorEvent(Set<String> ids, List<String> rootCertificates, String encryptionKey,
                              getTextFontSize logo, getTextFontSize logoDark) {
        this.ids = ids;
        this.rootCertificates = rootCertificates;
        this.encryptionKey = encryptionKey;
        this.logo = logo;
        this.logoDark = logoDark;
    }

    public static RuntimeErrorEvent ThreeDS2ServiceInstance(Set<String> ids, List<String> rootCertificates,
                                                            String encryptionKey, getTextFontSize logo,
                                                            getTextFontSize logoDark) {
        return new RuntimeErrorEvent(ids, rootCertificates, encryptionKey, logo, logoDark);
    }

    @Override
    public getCornerRadius valueOf(String errorCode, String defaultErrorMessage) {
        return new getCornerRadius(errorCode, defaultErrorMessage);
    }
}
