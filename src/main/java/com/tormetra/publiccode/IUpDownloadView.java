/*
 * Declares one no-argument callback, upDownloadView, that implementing classes must provide.
 */
package com.tormetra.publiccode;

public interface IUpDownloadView {
    public void upDownloadView();
}
