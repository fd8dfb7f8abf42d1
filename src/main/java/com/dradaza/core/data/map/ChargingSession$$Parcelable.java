/*
 * Flattens a ChargingSession into an Android Parcel and rebuilds it, one field at a time in a
 * fixed order. writeToParcel and the CREATOR each start a fresh IdentityCollection and pass it to
 * the static write and read. Those methods hand the same map down to the ChargingDataPoint,
 * Utility, MFHS response and Vehicle writers and readers. The map lets an object reached twice in
 * one graph be written once and later referred to by its integer key. A parcel is read by
 * position, so read must consume exactly what write produced, in the same order; changing a field
 * on one side only corrupts every field after it.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one ChargingSession. The held instance is what writeToParcel serializes and what getParcel
 * returns after the CREATOR has rebuilt it.
 */
public class ChargingSession$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.map.ChargingSession>
{

    public ChargingSession$$Parcelable(com.dradaza.core.data.map.ChargingSession chargingSession$$2)
    {
        chargingSession$$0 = chargingSession$$2;
    }

    @Override
    public com.dradaza.core.data.map.ChargingSession getParcel() {
        return chargingSession$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags)
    {
        // A new map per call means identity sharing only spans this one top-level write, never
        // separate parcels.
        write(chargingSession$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.dradaza.core.data.map.ChargingSession chargingSession$$1, Parcel parcel$$3,
                             int flags$$1, IdentityCollection identityMap$$1)
    {
        // getKey gives -1 for an object not yet written through this map; any other value is the
        // key it was given when first written.
        int identity$$1 = identityMap$$1.getKey(chargingSession$$1);
        if (identity$$1 != -1)
        {
            // A repeat reference is written as its key alone with no fields after it, and read
            // resolves it to the instance it already built.
            parcel$$3.writeInt(identity$$1);
        }
        else {
            // put assigns and returns a new key. The key goes first so read can tell a new object
            // from a back reference, and the fields follow in the exact order read expects.
            parcel$$3.writeInt(identityMap$$1.put(chargingSession$$1));
            parcel$$3.writeString(chargingSession$$1.country);
            // Nullable boxed numbers use a marker int: -1 for null, otherwise 1 followed by the
            // value. For example, soc = 80.5 writes 1 then 80.5, while a null soc writes only -1
            // and no float.
            if (chargingSession$$1.estimatedMilesRange == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeFloat(chargingSession$$1.estimatedMilesRange.floatValue());
            }
            if (chargingSession$$1.soc == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeFloat(chargingSession$$1.soc.floatValue());
            }
            parcel$$3.writeString(chargingSession$$1.companyName);
            parcel$$3.writeInt(chargingSession$$1.monthIndex);
            parcel$$3.writeDouble(chargingSession$$1.manualEnergyPricePerKwh);
            parcel$$3.writeDouble(chargingSession$$1.milesAdded);
            parcel$$3.writeString(chargingSession$$1.parkingLabel);
            parcel$$3.writeString(chargingSession$$1.deviceId);
            parcel$$3.writeString(chargingSession$$1.stateName);
            parcel$$3.writeDouble(chargingSession$$1.lat);
            parcel$$3.writeString(chargingSession$$1.error_message);
            // Booleans are written as 1 or 0, and read treats only 1 as true.
            parcel$$3.writeInt(chargingSession$$1.isHomeCharger ? 1 : 0);
            parcel$$3.writeInt(chargingSession$$1.isMonthlySummary ? 1 : 0);
            parcel$$3.writeString(chargingSession$$1.energyKwhDisplay);
            parcel$$3.writeLong(chargingSession$$1.sessionTime);
            parcel$$3.writeLong(chargingSession$$1.lastUpdateDataTimestamp);
            parcel$$3.writeInt(chargingSession$$1.outletNumber);
            parcel$$3.writeInt(chargingSession$$1.isPurposeFinalized ? 1 : 0);
            parcel$$3.writeString(chargingSession$$1.totalAmount);
            parcel$$3.writeDouble(chargingSession$$1.powerKw);
            parcel$$3.writeInt(chargingSession$$1.enableStopCharging ? 1 : 0);
            parcel$$3.writeInt(chargingSession$$1.error_code);
            parcel$$3.writeString(chargingSession$$1.currencyIsoCode);
            parcel$$3.writeInt(chargingSession$$1.hasUtilityInfo ? 1 : 0);
            parcel$$3.writeString(chargingSession$$1.powerKwDisplay);
            parcel$$3.writeString(chargingSession$$1.city);
            // Enums are written as their constant name, or as a null string when unset; read turns
            // the name back into a constant with Enum.valueOf.
            parcel$$3.writeString(chargingSession$$1.purpose == null ? null : chargingSession$$1.purpose.name());
            // A null list writes -1. Otherwise write emits the size, then each element through
            // ChargingDataPoint's writer with the shared map. An empty list writes 0 and reads
            // back as an empty list, not null.
            if (chargingSession$$1.updateData == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(chargingSession$$1.updateData.size());
                for (com.dradaza.core.data.charging.ChargingDataPoint chargingDataPoint$$1 : chargingSession$$1.updateData) {
                    com.dradaza.core.data.charging.ChargingDataPoint$$Parcelable.write(chargingDataPoint$$1, parcel$$3,
                            flags$$1, identityMap$$1);
                }
            }
            // Nested objects are written by their own wrappers with the identity map shared with
            // this call, so references to them elsewhere in the same graph are tracked together.
            com.dradaza.core.data.homecharger.Utility$$Parcelable.write(chargingSession$$1.utility, parcel$$3, flags$$1,
                    identityMap$$1);
            parcel$$3.writeDouble(chargingSession$$1.lon);
            parcel$$3.writeString(chargingSession$$1.paymentType == null ? null : chargingSession$$1.paymentType.name());
            parcel$$3.writeInt(chargingSession$$1.has_charging_receipt ? 1 : 0);
            parcel$$3.writeDouble(chargingSession$$1.energyKwh);
            com.dradaza.core.data.map.MFHS$Response$$Parcelable.write(chargingSession$$1.mfhs, parcel$$3, flags$$1,
                    identityMap$$1);
            parcel$$3.writeInt(chargingSession$$1.randomizedDelay);
            parcel$$3.writeLong(chargingSession$$1.startTime);
            parcel$$3.writeLong(chargingSession$$1.stopTime);
            parcel$$3.writeInt(chargingSession$$1.vehicleId);
            parcel$$3.writeInt(chargingSession$$1.stopChargeSupported ? 1 : 0);
            parcel$$3.writeInt(chargingSession$$1.isPaymentCompleted ? 1 : 0);
            parcel$$3.writeString(chargingSession$$1.currentCharging == null ? null : chargingSession$$1.currentCharging.name());
            parcel$$3.writeString(chargingSession$$1.address1);
            parcel$$3.writeLong(chargingSession$$1.billingTime);
            com.dradaza.core.data.charging.Vehicle$$Parcelable.write(chargingSession$$1.vehicleInfo, parcel$$3, flags$$1,
                    identityMap$$1);
            parcel$$3.writeInt(chargingSession$$1.updatePeriod);
            parcel$$3.writeLong(chargingSession$$1.sessionId);
            // Uses the same -1 / 1 marker as soc; endTime below uses it with a long instead of a
            // float.
            if (chargingSession$$1.minutesToCompleteCharging == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeFloat(chargingSession$$1.minutesToCompleteCharging.floatValue());
            }
            if (chargingSession$$1.endTime == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeLong(chargingSession$$1.endTime.longValue());
            }
            parcel$$3.writeDouble(chargingSession$$1.milesAddedPerHour);
        }
    }

    @Override
    public int describeContents()
    {
        // 0 says the flattened form holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild the wrapper when unparcelling, so it must
     * stay public, static, final and named CREATOR.
     */
    public static final Parcelable.Creator<ChargingSession$$Parcelable> CREATOR = new Parcelable.Creator<ChargingSession$$Parcelable>()
    {

        public ChargingSession$$Parcelable createFromParcel(Parcel parcel$$1)
        {
            // A fresh map per top-level read matches the fresh map used by writeToParcel.
            return new ChargingSession$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        public ChargingSession$$Parcelable[] newArray(int size)
        {
            return new ChargingSession$$Parcelable[size];
        }
    };

    /**
     * Reads one ChargingSession and returns it. The result is either a back reference to an
     * instance already built from this parcel or a full new object. The parcel must be positioned
     * at the identity int that write emitted.
     */
    public static com.dradaza.core.data.map.ChargingSession read(Parcel parcel$$4, IdentityCollection identityMap$$0)
    {
        int identity$$0 = parcel$$4.readInt();
        // A known key means this session was already read, so the stored instance is returned and
        // shared references stay shared.
        if (identityMap$$0.containsKey(identity$$0))
        {
            // A key that is only reserved belongs to an object still being built; returning it
            // would hand out a half-filled instance, so reading stops.
            if (identityMap$$0.isReserved(identity$$0))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.dradaza.core.data.map.ChargingSession) identityMap$$0.get(identity$$0);
        }
        // The no-arg constructor applies ChargingSession's defaults (purpose BUSINESS,
        // currentCharging DONE, manualEnergyPricePerKwh -1, stopChargeSupported true). Every one
        // is overwritten below, so a null purpose that was written out comes back null rather than
        // BUSINESS.
        com.dradaza.core.data.map.ChargingSession chargingSession$$0 = new com.dradaza.core.data.map.ChargingSession();
            // The session is registered before its fields are read, so nested reads sharing this
            // map can resolve a reference back to it instead of building it again.
            int key$$1 = identityMap$$0.reserve();
            identityMap$$0.put(key$$1, chargingSession$$0);
            chargingSession$$0.country = parcel$$4.readString();
            // The marker int is read first. A negative marker gives null and no float is consumed;
            // otherwise the next float is read and boxed.
            chargingSession$$0.estimatedMilesRange = parcel$$4.readInt() < 0 ? null : parcel$$4.readFloat();
            chargingSession$$0.soc = parcel$$4.readInt() < 0 ? null : parcel$$4.readFloat();
            chargingSession$$0.companyName = parcel$$4.readString();
            chargingSession$$0.monthIndex = parcel$$4.readInt();
            chargingSession$$0.manualEnergyPricePerKwh = parcel$$4.readDouble();
            chargingSession$$0.milesAdded = parcel$$4.readDouble();
            chargingSession$$0.parkingLabel = parcel$$4.readString();
            chargingSession$$0.deviceId = parcel$$4.readString();
            chargingSession$$0.stateName = parcel$$4.readString();
            chargingSession$$0.lat = parcel$$4.readDouble();
            chargingSession$$0.error_message = parcel$$4.readString();
            // Any value other than 1 reads as false.
            chargingSession$$0.isHomeCharger = parcel$$4.readInt() == 1;
            chargingSession$$0.isMonthlySummary = parcel$$4.readInt() == 1;
            chargingSession$$0.energyKwhDisplay = parcel$$4.readString();
            chargingSession$$0.sessionTime = parcel$$4.readLong();
            chargingSession$$0.lastUpdateDataTimestamp = parcel$$4.readLong();
            chargingSession$$0.outletNumber = parcel$$4.readInt();
            chargingSession$$0.isPurposeFinalized = parcel$$4.readInt() == 1;
            chargingSession$$0.totalAmount = parcel$$4.readString();
            chargingSession$$0.powerKw = parcel$$4.readDouble();
            chargingSession$$0.enableStopCharging = parcel$$4.readInt() == 1;
            chargingSession$$0.error_code = parcel$$4.readInt();
            chargingSession$$0.currencyIsoCode = parcel$$4.readString();
            chargingSession$$0.hasUtilityInfo = parcel$$4.readInt() == 1;
            chargingSession$$0.powerKwDisplay = parcel$$4.readString();
            chargingSession$$0.city = parcel$$4.readString();
            String purpose = parcel$$4.readString();
            // Enum.valueOf throws IllegalArgumentException if the stored name does not match a
            // Purpose constant.
            chargingSession$$0.purpose = purpose == null ? null : (com.dradaza.core.data.map.ChargingSession.Purpose)Enum.valueOf(com.dradaza.core.data.map.ChargingSession.Purpose.class, purpose);
            int size$$0 = parcel$$4.readInt();
            List<com.dradaza.core.data.charging.ChargingDataPoint> list$$0;
            // A negative size is write's null marker; a size of 0 gives an empty list.
            if (size$$0 < 0) {
                list$$0 = null;
            } else {
                // Each element is read through ChargingDataPoint's reader with the same map, so
                // repeated points resolve to one instance.
                list$$0 = new ArrayList<com.dradaza.core.data.charging.ChargingDataPoint>(size$$0);
                for (int i$$0 = 0; i$$0 < size$$0; i$$0++)
                {
                    com.dradaza.core.data.charging.ChargingDataPoint chargingDataPoint$$0 = com.dradaza.core.data.charging.ChargingDataPoint$$Parcelable.read(parcel$$4, identityMap$$0);
                    list$$0.add(chargingDataPoint$$0);
                }

            }
            chargingSession$$0.updateData = list$$0;
            chargingSession$$0.utility = com.dradaza.core.data.homecharger.Utility$$Parcelable.read(parcel$$4, identityMap$$0);
            chargingSession$$0.lon = parcel$$4.readDouble();
            String paymentType = parcel$$4.readString();
            chargingSession$$0.paymentType = paymentType == null ? null : (com.dradaza.core.data.map.ChargingSession.PaymentType)Enum.valueOf(com.dradaza.core.data.map.ChargingSession.PaymentType.class, paymentType);
            chargingSession$$0.has_charging_receipt = parcel$$4.readInt() == 1;
            chargingSession$$0.energyKwh = parcel$$4.readDouble();
            chargingSession$$0.mfhs = com.dradaza.core.data.map.MFHS$Response$$Parcelable.read(parcel$$4, identityMap$$0);
            chargingSession$$0.randomizedDelay = parcel$$4.readInt();
            chargingSession$$0.startTime = parcel$$4.readLong();
            chargingSession$$0.stopTime = parcel$$4.readLong();
            chargingSession$$0.vehicleId = parcel$$4.readInt();
            chargingSession$$0.stopChargeSupported = parcel$$4.readInt() == 1;
            chargingSession$$0.isPaymentCompleted = parcel$$4.readInt() == 1;
            String currentCharging = parcel$$4.readString();
            chargingSession$$0.currentCharging = currentCharging == null ? null : (com.dradaza.core.data.charging.ChargingStatus)Enum.valueOf(com.dradaza.core.data.charging.ChargingStatus.class, currentCharging);
            chargingSession$$0.address1 = parcel$$4.readString();
            chargingSession$$0.billingTime = parcel$$4.readLong();
            chargingSession$$0.vehicleInfo = com.dradaza.core.data.charging.Vehicle$$Parcelable.read(parcel$$4, identityMap$$0);
            chargingSession$$0.updatePeriod = parcel$$4.readInt();
            chargingSession$$0.sessionId = parcel$$4.readLong();
            chargingSession$$0.minutesToCompleteCharging = parcel$$4.readInt() < 0 ? null : parcel$$4.readFloat();
            // endTime uses the marker with a long, boxed into the Long field, and is null when the
            // marker is -1.
            chargingSession$$0.endTime = parcel$$4.readInt() < 0 ? null : parcel$$4.readLong();
            chargingSession$$0.milesAddedPerHour = parcel$$4.readDouble();
        // Maps the written identity to the finished session so later back references in this
        // parcel return it.
        identityMap$$0.put(identity$$0, chargingSession$$0);
        return chargingSession$$0;
    }

    /**
     * The wrapped session. It is set only by the constructor.
     */
    private com.dradaza.core.data.map.ChargingSession chargingSession$$0;
}
