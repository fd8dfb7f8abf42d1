/*
 * Writes WaitlistApiResponse.Response into a Parcel and rebuilds it, covering its own four fields
 * and the WaitlistNotificationDetails fields it inherits. The inherited fields are reached only
 * through WaitlistNotificationDetails$$PackageHelper: its $FG$ methods return a field's value for
 * write, and its $FS$ methods assign one during read. write emits values in a fixed order and read
 * consumes them in that same order, using matching int, long and string calls. Adding, removing or
 * reordering a field in one method without the other shifts every later value. The nested
 * PortDetail shares the caller's IdentityCollection.
 */
package com.dradaza.network.waitlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.core.data.waitlist.WaitlistNotificationDetails.PortDetail;
import com.dradaza.core.data.waitlist.WaitlistNotificationDetails$$PackageHelper;
import com.dradaza.core.data.waitlist.WaitlistNotificationDetails$PortDetail$$Parcelable;
import com.dradaza.network.waitlist.WaitlistApiResponse.Response;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one Response for Android's Parcelable API. WaitlistApiResponse$$Parcelable also calls the
 * static write and read directly, passing its own identity collection, so the parent and this
 * child share one key space.
 */
public class WaitlistApiResponse$Response$$Parcelable implements Parcelable, ParcelWrapper<Response> {

    /**
     * The instance passed to the constructor or built by CREATOR. getParcel hands it back
     * unchanged.
     */
    private Response response$$6;

    public WaitlistApiResponse$Response$$Parcelable(Response response$$7) {
        response$$6 = response$$7;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Each top-level writeToParcel starts a new IdentityCollection, so back-reference keys
        // only point within this one write.
        write(response$$6, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Response response$$8, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        // A Response already written earlier in the same pass is emitted as just its key, and none
        // of its fields are written again.
        int identity$$0 = identityMap$$0.getKey(response$$8);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(response$$8));
            // Nullable numbers get a flag int before the value: null writes only -1, and a value
            // writes 1 and then the number. For lastUpdateEpochTime = 42 the parcel receives 1,
            // 42. For null it receives -1 alone, and read then skips the value.
            if (response$$8.lastUpdateEpochTime == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                // This runs only when the field is non-null, so unboxing the Integer for writeInt
                // cannot fail here.
                parcel$$1.writeInt(response$$8.lastUpdateEpochTime);
            }
            // The primitive success flag needs no null marker and is written as 1 or 0. read
            // treats only 1 as true.
            parcel$$1.writeInt(response$$8.success ? 1 : 0);
            // Strings are written directly because Parcel.writeString accepts null and readString
            // returns it. message, error and every inherited String field therefore need no flag.
            parcel$$1.writeString(response$$8.message);
            parcel$$1.writeString(response$$8.error);
            // From here on, every value is an inherited WaitlistNotificationDetails field, read
            // through the helper rather than accessed directly.
            parcel$$1.writeString(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$subscriberEvatarImage(response$$8));
            // Long fields such as portQueueConfigPlugInTime use the same -1/1 flag but write the
            // value with writeLong. read must pair them with readLong, because a readInt would
            // consume half the value and misalign everything after it.
            if (WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$portQueueConfigPlugInTime(response$$8) == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeLong(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$portQueueConfigPlugInTime(response$$8));
            }
            parcel$$1.writeString(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$deviceDetailId(response$$8));
            parcel$$1.writeString(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$deviceId(response$$8));
            parcel$$1.writeString(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$deviceName(response$$8));
            parcel$$1.writeString(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$mode(response$$8));
            parcel$$1.writeString(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$subscriberFullAddress(response$$8));
            parcel$$1.writeString(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$subscriberQueueState(response$$8));
            parcel$$1.writeString(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$deviceLon(response$$8));
            if (WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$portQueueConfigSnoozeMaxTime(response$$8) == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeLong(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$portQueueConfigSnoozeMaxTime(response$$8));
            }
            parcel$$1.writeString(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$subscriberEvatarName(response$$8));
            // deviceDetailOutletNumber is an Integer, so its value goes out with writeInt. read
            // takes it back with readInt at the same position.
            if (WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$deviceDetailOutletNumber(response$$8) == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$deviceDetailOutletNumber(response$$8));
            }
            if (WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$portQueueConfigAcceptTime(response$$8) == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeLong(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$portQueueConfigAcceptTime(response$$8));
            }
            if (WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$portQueueConfigMoveYourCarTime(response$$8) == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeLong(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$portQueueConfigMoveYourCarTime(response$$8));
            }
            parcel$$1.writeString(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$deviceFullAddress(response$$8));
            // remainingSnoozeCount and subscriberPassCount are Integers and follow the int
            // pattern. A count of 3 is written as 1, 3, and null as -1.
            if (WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$remainingSnoozeCount(response$$8) == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$remainingSnoozeCount(response$$8));
            }
            if (WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$subscriberPassCount(response$$8) == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$subscriberPassCount(response$$8));
            }
            parcel$$1.writeString(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$deviceLat(response$$8));
            parcel$$1.writeString(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$subscriberId(response$$8));
            // portQueueConfigMaxPassCount is written with writeLong and read back with readLong,
            // so it travels as a Long, unlike the Integer pass count written just above.
            if (WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$portQueueConfigMaxPassCount(response$$8) == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeLong(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$portQueueConfigMaxPassCount(response$$8));
            }
            if (WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$portQueueConfigMaxQueueTime(response$$8) == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeLong(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$portQueueConfigMaxQueueTime(response$$8));
            }
            if (WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$portQueueConfigPassSkipTime(response$$8) == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeLong(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$portQueueConfigPassSkipTime(response$$8));
            }
            // autoSnooze has three encodings: -1 for null, 1 then 1 for true, and 1 then 0 for
            // false.
            if (WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$autoSnooze(response$$8) == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$autoSnooze(response$$8) ? 1 : 0);
            }
            parcel$$1.writeString(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$subscriberUniqueState(response$$8));
            if (WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$portQueueConfigSnoozeMinTime(response$$8) == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeLong(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$portQueueConfigSnoozeMinTime(response$$8));
            }
            // The nested PortDetail goes through its own wrapper with the same flags and identity
            // collection. If that PortDetail was already written earlier in this pass, only its
            // key is emitted, not its fields.
            WaitlistNotificationDetails$PortDetail$$Parcelable.write(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$otherPortDetail(response$$8), parcel$$1, flags$$0, identityMap$$0);
            if (WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$portQueueConfigPlugOutDibTime(response$$8) == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeLong(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$portQueueConfigPlugOutDibTime(response$$8));
            }
            if (WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$epochLastUpdatedTime(response$$8) == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeLong(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$epochLastUpdatedTime(response$$8));
            }
            // deviceUsageStatus is the last value. read must also stop here, so that a parent such
            // as WaitlistApiResponse$$Parcelable finds its next value, status, at the right
            // position.
            parcel$$1.writeString(WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FG$deviceUsageStatus(response$$8));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Response getParcel() {
        return response$$6;
    }

    public static final Parcelable.Creator<WaitlistApiResponse$Response$$Parcelable> CREATOR = new Creator<WaitlistApiResponse$Response$$Parcelable>() {
        @Override
        public WaitlistApiResponse$Response$$Parcelable createFromParcel(Parcel parcel$$2) {
            // createFromParcel starts a fresh collection, matching the fresh one writeToParcel
            // uses, so the keys read back line up with the keys written.
            return new WaitlistApiResponse$Response$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public WaitlistApiResponse$Response$$Parcelable[] newArray(int size) {
            // newArray only allocates the array, and its entries start as null.
            return new WaitlistApiResponse$Response$$Parcelable[size];
        }
    };

    public static Response read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3.readInt();
        // A known identity is a back-reference to an object already rebuilt in this read. A slot
        // that is still only reserved means the object is mid-construction, and read throws rather
        // than hand out a partly filled instance.
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Response) identityMap$$1.get(identity$$1);
        } else {
            // A key is reserved and the bare instance is stored under it before any field is read.
            // The object therefore already sits in the collection while the nested PortDetail is
            // read with that same collection.
            int key$$4 = identityMap$$1.reserve();
            Response response$$9;
            response$$9 = new Response();
            identityMap$$1.put(key$$4, response$$9);
            Integer lastUpdateEpochTime$$0;
            // Any negative flag means null and no value follows. Any other flag means the value
            // comes next. This mirrors the -1/1 flags in write, so the two sides must keep the
            // same fields nullable.
            if (parcel$$3.readInt() < 0) {
                lastUpdateEpochTime$$0 = null;
            } else {
                lastUpdateEpochTime$$0 = parcel$$3.readInt();
            }
            response$$9.lastUpdateEpochTime = lastUpdateEpochTime$$0;
            boolean success$$2;
            // Only 1 reads as true, matching the 1/0 that write uses for success.
            success$$2 = parcel$$3.readInt() == 1;
            response$$9.success = success$$2;
            String message$$2;
            message$$2 = parcel$$3.readString();
            response$$9.message = message$$2;
            String error$$1;
            error$$1 = parcel$$3.readString();
            response$$9.error = error$$1;
            String subscriberEvatarImage$$real;
            // Inherited fields are assigned through the helper's $FS$ methods, strictly in the
            // order write emitted them.
            subscriberEvatarImage$$real = parcel$$3.readString();
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$subscriberEvatarImage(response$$9, subscriberEvatarImage$$real);
            Long portQueueConfigPlugInTime$$real;
            if (parcel$$3.readInt() < 0) {
                portQueueConfigPlugInTime$$real = null;
            } else {
                portQueueConfigPlugInTime$$real = parcel$$3.readLong();
            }
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$portQueueConfigPlugInTime(response$$9, portQueueConfigPlugInTime$$real);
            String deviceDetailId$$real;
            deviceDetailId$$real = parcel$$3.readString();
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$deviceDetailId(response$$9, deviceDetailId$$real);
            String deviceId$$real;
            deviceId$$real = parcel$$3.readString();
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$deviceId(response$$9, deviceId$$real);
            String deviceName$$real;
            deviceName$$real = parcel$$3.readString();
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$deviceName(response$$9, deviceName$$real);
            String mode$$real;
            mode$$real = parcel$$3.readString();
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$mode(response$$9, mode$$real);
            String subscriberFullAddress$$real;
            subscriberFullAddress$$real = parcel$$3.readString();
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$subscriberFullAddress(response$$9, subscriberFullAddress$$real);
            String subscriberQueueState$$real;
            subscriberQueueState$$real = parcel$$3.readString();
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$subscriberQueueState(response$$9, subscriberQueueState$$real);
            String deviceLon$$real;
            deviceLon$$real = parcel$$3.readString();
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$deviceLon(response$$9, deviceLon$$real);
            Long portQueueConfigSnoozeMaxTime$$real;
            if (parcel$$3.readInt() < 0) {
                portQueueConfigSnoozeMaxTime$$real = null;
            } else {
                portQueueConfigSnoozeMaxTime$$real = parcel$$3.readLong();
            }
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$portQueueConfigSnoozeMaxTime(response$$9, portQueueConfigSnoozeMaxTime$$real);
            String subscriberEvatarName$$real;
            subscriberEvatarName$$real = parcel$$3.readString();
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$subscriberEvatarName(response$$9, subscriberEvatarName$$real);
            Integer deviceDetailOutletNumber$$real;
            // deviceDetailOutletNumber is read as an int, matching the writeInt on the writing
            // side.
            if (parcel$$3.readInt() < 0) {
                deviceDetailOutletNumber$$real = null;
            } else {
                deviceDetailOutletNumber$$real = parcel$$3.readInt();
            }
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$deviceDetailOutletNumber(response$$9, deviceDetailOutletNumber$$real);
            Long portQueueConfigAcceptTime$$real;
            if (parcel$$3.readInt() < 0) {
                portQueueConfigAcceptTime$$real = null;
            } else {
                portQueueConfigAcceptTime$$real = parcel$$3.readLong();
            }
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$portQueueConfigAcceptTime(response$$9, portQueueConfigAcceptTime$$real);
            Long portQueueConfigMoveYourCarTime$$real;
            if (parcel$$3.readInt() < 0) {
                portQueueConfigMoveYourCarTime$$real = null;
            } else {
                portQueueConfigMoveYourCarTime$$real = parcel$$3.readLong();
            }
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$portQueueConfigMoveYourCarTime(response$$9, portQueueConfigMoveYourCarTime$$real);
            String deviceFullAddress$$real;
            deviceFullAddress$$real = parcel$$3.readString();
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$deviceFullAddress(response$$9, deviceFullAddress$$real);
            Integer remainingSnoozeCount$$real;
            if (parcel$$3.readInt() < 0) {
                remainingSnoozeCount$$real = null;
            } else {
                remainingSnoozeCount$$real = parcel$$3.readInt();
            }
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$remainingSnoozeCount(response$$9, remainingSnoozeCount$$real);
            Integer subscriberPassCount$$real;
            if (parcel$$3.readInt() < 0) {
                subscriberPassCount$$real = null;
            } else {
                subscriberPassCount$$real = parcel$$3.readInt();
            }
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$subscriberPassCount(response$$9, subscriberPassCount$$real);
            String deviceLat$$real;
            deviceLat$$real = parcel$$3.readString();
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$deviceLat(response$$9, deviceLat$$real);
            String subscriberId$$real;
            subscriberId$$real = parcel$$3.readString();
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$subscriberId(response$$9, subscriberId$$real);
            Long portQueueConfigMaxPassCount$$real;
            if (parcel$$3.readInt() < 0) {
                portQueueConfigMaxPassCount$$real = null;
            } else {
                // This value is read with readLong to match its writeLong, even though
                // neighbouring counts use readInt.
                portQueueConfigMaxPassCount$$real = parcel$$3.readLong();
            }
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$portQueueConfigMaxPassCount(response$$9, portQueueConfigMaxPassCount$$real);
            Long portQueueConfigMaxQueueTime$$real;
            if (parcel$$3.readInt() < 0) {
                portQueueConfigMaxQueueTime$$real = null;
            } else {
                portQueueConfigMaxQueueTime$$real = parcel$$3.readLong();
            }
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$portQueueConfigMaxQueueTime(response$$9, portQueueConfigMaxQueueTime$$real);
            Long portQueueConfigPassSkipTime$$real;
            if (parcel$$3.readInt() < 0) {
                portQueueConfigPassSkipTime$$real = null;
            } else {
                portQueueConfigPassSkipTime$$real = parcel$$3.readLong();
            }
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$portQueueConfigPassSkipTime(response$$9, portQueueConfigPassSkipTime$$real);
            Boolean autoSnooze$$real;
            if (parcel$$3.readInt() < 0) {
                autoSnooze$$real = null;
            } else {
                // Once the flag shows a value, the next int decides the result: 1 gives true and
                // any other value gives false.
                autoSnooze$$real = parcel$$3.readInt() == 1;
            }
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$autoSnooze(response$$9, autoSnooze$$real);
            String subscriberUniqueState$$real;
            subscriberUniqueState$$real = parcel$$3.readString();
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$subscriberUniqueState(response$$9, subscriberUniqueState$$real);
            Long portQueueConfigSnoozeMinTime$$real;
            if (parcel$$3.readInt() < 0) {
                portQueueConfigSnoozeMinTime$$real = null;
            } else {
                portQueueConfigSnoozeMinTime$$real = parcel$$3.readLong();
            }
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$portQueueConfigSnoozeMinTime(response$$9, portQueueConfigSnoozeMinTime$$real);
            PortDetail otherPortDetail$$real;
            // PortDetail's read consumes its own block (its key and, the first time it is seen,
            // its fields) before the remaining Response values are read.
            otherPortDetail$$real = WaitlistNotificationDetails$PortDetail$$Parcelable.read(parcel$$3, identityMap$$1);
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$otherPortDetail(response$$9, otherPortDetail$$real);
            Long portQueueConfigPlugOutDibTime$$real;
            if (parcel$$3.readInt() < 0) {
                portQueueConfigPlugOutDibTime$$real = null;
            } else {
                portQueueConfigPlugOutDibTime$$real = parcel$$3.readLong();
            }
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$portQueueConfigPlugOutDibTime(response$$9, portQueueConfigPlugOutDibTime$$real);
            Long epochLastUpdatedTime$$real;
            if (parcel$$3.readInt() < 0) {
                epochLastUpdatedTime$$real = null;
            } else {
                epochLastUpdatedTime$$real = parcel$$3.readLong();
            }
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$epochLastUpdatedTime(response$$9, epochLastUpdatedTime$$real);
            String deviceUsageStatus$$real;
            deviceUsageStatus$$real = parcel$$3.readString();
            WaitlistNotificationDetails$$PackageHelper.accessWaitlistNotificationDetails$FS$deviceUsageStatus(response$$9, deviceUsageStatus$$real);
            // The finished instance is registered under the identity number read from the parcel,
            // so later back-references with that number in the same read return this object.
            identityMap$$1.put(identity$$1, response$$9);
            return response$$9;
        }
    }

}
