/*
 * Plain holder of four public strings for one card, made parcelable by Parceler's @Parcel.
 */
package com.dradaza.network.data.account;

import org.parceler.Parcel;

@Parcel
/**
 * Represents a mobile application card
 */
public class MobileAppCard
{
    /**
     * The empty constructor lets Parceler build an instance before filling the public fields.
     */
    public MobileAppCard()
    {
    }

    public MobileAppCard(String serialNumber, String cdid, String encryptionKey, String encryptionAlgorithm)
    {
        this.serialNumber = serialNumber;
        this.cdid = cdid;
        this.encryptionKey = encryptionKey;
        this.encryptionAlgorithm = encryptionAlgorithm;
    }

    public String serialNumber;
    public String cdid;
    public String encryptionKey;
    public String encryptionAlgorithm;
}
