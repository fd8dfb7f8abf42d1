/*
 * Parcels a StationPrice together with its nested fees, tax list and estimated fee options by
 * handing each nested object to its own wrapper's static write and read. All of these receive the
 * same IdentityCollection, so a Fee object referenced by both maxFee and minFee is written once,
 * the later reference becomes its key, and it is restored as one shared instance. The order in
 * write (serviceFee, parkingFee, taxes, free, maxFee, energyFee, estimatedFeeOptions,
 * currencyCode, flatFee, minFee, tariffAltText) must match read exactly, because a parcel carries
 * no field names.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StationPrice$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.map.StationPrice>
{

    private com.dradaza.core.data.map.StationPrice stationPrice$$0;

    /**
     * Each top-level parcel gets its own IdentityCollection, which the nested reads below share.
     */
    public static final Parcelable.Creator<StationPrice$$Parcelable> CREATOR = new Creator<StationPrice$$Parcelable>() {


        public StationPrice$$Parcelable createFromParcel(Parcel parcel)
        {
            return new StationPrice$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public StationPrice$$Parcelable[] newArray(int size)
        {
            return new StationPrice$$Parcelable[size];
        }

    }
    ;

    public StationPrice$$Parcelable(com.dradaza.core.data.map.StationPrice stationPrice)
    {
        this.stationPrice$$0 = stationPrice;
    }

    public com.dradaza.core.data.map.StationPrice getParcel()
    {
        return stationPrice$$0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(stationPrice$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.dradaza.core.data.map.StationPrice stationPrice, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // A price already written in this pass is stored only as its key.
        int key = identityMap .getKey(stationPrice);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityMap .put(stationPrice));
            // Nested writers get identityMap rather than a new collection, so references shared
            // within the whole price stay shared.
            Fee$$Parcelable.write(stationPrice .serviceFee, parcel, flags, identityMap);
            ParkingFee$$Parcelable.write(stationPrice .parkingFee, parcel, flags, identityMap);
            ArrayList<com.dradaza.core.data.map.Tax> taxes;
            taxes = stationPrice .taxes;

            // The count doubles as a null marker: -1 for a null list, otherwise the size, so a
            // list of two taxes is written as 2 followed by two Tax records.
            if (taxes == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(taxes .size());

                for (com.dradaza.core.data.map.Tax tax : stationPrice .taxes) {
                    Tax$$Parcelable.write(tax, parcel, flags, identityMap);
                }
            }
            // free is written as 1 or 0, and read maps only 1 back to true.
            parcel .writeInt(stationPrice .free ? 1 : 0);
            Fee$$Parcelable.write(stationPrice .maxFee, parcel, flags, identityMap);
            EnergyFee$$Parcelable.write(stationPrice .energyFee, parcel, flags, identityMap);
            EstimatedFeeOptions$$Parcelable.write(stationPrice .estimatedFeeOptions, parcel, flags, identityMap);
            parcel .writeString(stationPrice .currencyCode);
            Fee$$Parcelable.write(stationPrice .flatFee, parcel, flags, identityMap);
            Fee$$Parcelable.write(stationPrice .minFee, parcel, flags, identityMap);
            parcel .writeString(stationPrice .tariffAltText);
        }
    }

    public static com.dradaza.core.data.map.StationPrice read(Parcel parcel, IdentityCollection identityMap)
    {
        int id = parcel .readInt();
        if (identityMap .containsKey(id)) {
            // A reserved id means this price is still under construction, so the reference cannot
            // be resolved.
            if (identityMap .isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((com.dradaza.core.data.map.StationPrice) identityMap .get(id));
            }
        } else {
            int reservedId = identityMap .reserve();
            com.dradaza.core.data.map.StationPrice stationPrice = new com.dradaza.core.data.map.StationPrice();

            // The instance is placed in the reserved slot before its nested objects are read.
            identityMap .put(reservedId, stationPrice);
            stationPrice .serviceFee = Fee$$Parcelable.read(parcel, identityMap);
            stationPrice .parkingFee = ParkingFee$$Parcelable.read(parcel, identityMap);
            ArrayList<com.dradaza.core.data.map.Tax> taxes;
            int taxCount;
            taxCount = parcel .readInt();

            // A negative count restores null, while 0 restores an empty list, so null and empty
            // stay distinct.
            if (taxCount < 0) {
                taxes = null;
            } else {
                // The list is sized up front from the count, and exactly taxCount Tax records are
                // read in the order they were written.
                taxes = new ArrayList<com.dradaza.core.data.map.Tax>(taxCount);

                for (int index = 0; index < taxCount; index++) {
                    com.dradaza.core.data.map.Tax tax;
                    tax = Tax$$Parcelable.read(parcel, identityMap);

                    taxes .add(tax);
                }
            }
            stationPrice .taxes = taxes;
            stationPrice .free = (parcel .readInt()==1);
            stationPrice .maxFee = Fee$$Parcelable.read(parcel, identityMap);
            stationPrice .energyFee = EnergyFee$$Parcelable.read(parcel, identityMap);
            stationPrice .estimatedFeeOptions = EstimatedFeeOptions$$Parcelable.read(parcel, identityMap);
            stationPrice .currencyCode = parcel .readString();
            stationPrice .flatFee = Fee$$Parcelable.read(parcel, identityMap);
            stationPrice .minFee = Fee$$Parcelable.read(parcel, identityMap);
            stationPrice .tariffAltText = parcel .readString();
            // Registering under the written id lets later keys in this parcel resolve to the same
            // price.
            identityMap .put(id, stationPrice);
            return stationPrice;
        }
    }

    public int describeContents()
    {
        return 0;
    }

}
