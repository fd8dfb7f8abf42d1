package com.dradaza.network.account.stationdetail;

/**
 * Holds the comment text and landscape flag sent with a photo update. Both fields are public and
 * mutable.
 */
public class UpdateStationPhotoRequestParams
{
    public String comments;
    public boolean landscape;

    /**
     * Constructor
     *
     * @param newComments the comments to be edited with the photo
     * @param newLandscape the boolean value for whether the photo should be updated to landscape or not
     */
    public UpdateStationPhotoRequestParams(String newComments, boolean newLandscape)
    {
        comments = newComments;
        landscape = newLandscape;
    }
}
