/*
 * Callback interface declaring one method that takes no arguments and returns nothing.
 */
package com.dradaza.core.listeners;

public interface PdfCallBack {
    void onPdfSavedSuccessfully();
}
