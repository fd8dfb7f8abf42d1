/*
 * Flattens a WaitlistNotificationDetails into an Android Parcel and rebuilds it, through the
 * Parcelable contract and Parceler's ParcelWrapper. write and read handle the fields in one fixed
 * order, with strings as plain strings and each boxed number or flag behind an int marker. Both
 * hand the nested otherPortDetail to the PortDetail wrapper at the same position. An
 * IdentityCollection created per writeToParcel or createFromParcel call numbers each instance, so
 * a repeated object is written once and later referred to by its key. A wrapper instance only
 * holds the model between construction and getParcel or writeToParcel.
 */
package com.dradaza.core.data.waitlist;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WaitlistNotificationDetails$$Parcelable implements Parcelable, ParcelWrapper<WaitlistNotificationDetails> {
    /**
     * Android calls this to rebuild the wrapper; each call starts a fresh IdentityCollection, so
     * identity keys mean something only inside the one parcel being read.
     */
    public static final Parcelable.Creator<WaitlistNotificationDetails$$Parcelable> CREATOR = new Parcelable.Creator<WaitlistNotificationDetails$$Parcelable>() {
        @Override
        public WaitlistNotificationDetails$$Parcelable createFromParcel(Parcel parcel) {
            return new WaitlistNotificationDetails$$Parcelable(WaitlistNotificationDetails$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public WaitlistNotificationDetails$$Parcelable[] newArray(int size) {
            // Only allocates the array; its slots stay null until filled.
            return new WaitlistNotificationDetails$$Parcelable[size];
        }
    };
    /**
     * The wrapped model, kept exactly as the constructor received it; getParcel returns this
     * reference and writeToParcel serializes it.
     */
    private WaitlistNotificationDetails waitlistNotificationDetails$$0;

    public WaitlistNotificationDetails$$Parcelable(WaitlistNotificationDetails details) {
        this.waitlistNotificationDetails$$0 = details;
    }

    /**
     * Reads an identity int first; a key already in the map means this object was written earlier
     * in the same parcel, and the earlier instance is returned without reading any fields.
     */
    public static WaitlistNotificationDetails read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // An already known identity refers back to an instance read earlier in this parcel
        if (identityMap.containsKey(identity)) {
            // A key that is still only reserved belongs to an object whose read has not finished,
            // so rather than hand out a half-built instance the read stops with
            // ParcelerRuntimeException.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (WaitlistNotificationDetails) identityMap.get(identity);
        }
        // The new instance is registered under a fresh reservation before any field is read, so it
        // is already in the map while the nested PortDetail read further down runs.
        int reservation = identityMap.reserve();
        WaitlistNotificationDetails details = new WaitlistNotificationDetails();
        identityMap.put(reservation, details);
        // Fields must be read in exactly the order write emits them; adding or moving one on only
        // one side shifts every later read onto the wrong bytes.
        details.subscriberEvatarImage = parcel.readString();
        Object value;
        // Any negative marker means null with no payload after it; otherwise a long follows, so
        // markers 1 then 30 give 30L while -1 alone gives null.
        if (parcel.readInt() < 0) {
            value = null;
        } else {
            value = Long.valueOf(parcel.readLong());
        }

        details.portQueueConfigPlugInTime = (Long) value;
        details.deviceDetailId = parcel.readString();
        details.deviceId = parcel.readString();
        details.deviceName = parcel.readString();
        details.mode = parcel.readString();
        details.subscriberFullAddress = parcel.readString();
        details.subscriberQueueState = parcel.readString();
        details.deviceLon = parcel.readString();
        if (parcel.readInt() < 0) {
            value = null;
        } else {
            value = Long.valueOf(parcel.readLong());
        }

        details.portQueueConfigSnoozeMaxTime = (Long) value;
        details.subscriberEvatarName = parcel.readString();
        if (parcel.readInt() < 0) {
            value = null;
        } else {
            value = Integer.valueOf(parcel.readInt());
        }

        details.deviceDetailOutletNumber = (Integer) value;
        if (parcel.readInt() < 0) {
            value = null;
        } else {
            value = Long.valueOf(parcel.readLong());
        }

        details.portQueueConfigAcceptTime = (Long) value;
        if (parcel.readInt() < 0) {
            value = null;
        } else {
            value = Long.valueOf(parcel.readLong());
        }

        details.portQueueConfigMoveYourCarTime = (Long) value;
        details.deviceFullAddress = parcel.readString();
        if (parcel.readInt() < 0) {
            value = null;
        } else {
            value = Integer.valueOf(parcel.readInt());
        }

        details.remainingSnoozeCount = (Integer) value;
        if (parcel.readInt() < 0) {
            value = null;
        } else {
            value = Integer.valueOf(parcel.readInt());
        }

        details.subscriberPassCount = (Integer) value;
        details.deviceLat = parcel.readString();
        details.subscriberId = parcel.readString();
        if (parcel.readInt() < 0) {
            value = null;
        } else {
            value = Long.valueOf(parcel.readLong());
        }

        details.portQueueConfigMaxPassCount = (Long) value;
        if (parcel.readInt() < 0) {
            value = null;
        } else {
            value = Long.valueOf(parcel.readLong());
        }

        details.portQueueConfigMaxQueueTime = (Long) value;
        if (parcel.readInt() < 0) {
            value = null;
        } else {
            value = Long.valueOf(parcel.readLong());
        }

        details.portQueueConfigPassSkipTime = (Long) value;
        if (parcel.readInt() < 0) {
            value = null;
        } else {
            // The flag arrives as an int: 1 becomes true and any other value, such as 0, becomes
            // false.
            value = Boolean.valueOf(parcel.readInt() == 1);
        }

        details.autoSnooze = (Boolean) value;
        details.subscriberUniqueState = parcel.readString();
        if (parcel.readInt() < 0) {
            value = null;
        } else {
            value = Long.valueOf(parcel.readLong());
        }

        details.portQueueConfigSnoozeMinTime = (Long) value;
        // Delegates to the PortDetail reader with the same identity map, at the slot where write
        // emits the nested object.
        details.otherPortDetail = WaitlistNotificationDetails$PortDetail$$Parcelable.read(parcel, identityMap);
        if (parcel.readInt() < 0) {
            value = null;
        } else {
            value = Long.valueOf(parcel.readLong());
        }

        details.portQueueConfigPlugOutDibTime = (Long) value;
        if (parcel.readInt() < 0) {
            value = null;
        } else {
            value = Long.valueOf(parcel.readLong());
        }

        details.epochLastUpdatedTime = (Long) value;
        details.deviceUsageStatus = parcel.readString();
        // Maps the identity number read at the start to the finished instance, so later references
        // to that number in the same parcel resolve to it.
        identityMap.put(identity, details);
        return details;
    }

    public static void write(WaitlistNotificationDetails details, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey yields -1 for an object not yet written with this map; a known object is written
        // as its key alone, and the reader returns the instance it built earlier.
        int identity = identityMap.getKey(details);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the object and returns its new key, which goes out before the fields
            // so the reader can tie its instance to the same number.
            parcel.writeInt(identityMap.put(details));
            parcel.writeString(details.subscriberEvatarImage);
            // Nullable values are prefixed with -1 for null and 1 for present
            if (details.portQueueConfigPlugInTime == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(details.portQueueConfigPlugInTime);
            }

            parcel.writeString(details.deviceDetailId);
            parcel.writeString(details.deviceId);
            parcel.writeString(details.deviceName);
            parcel.writeString(details.mode);
            parcel.writeString(details.subscriberFullAddress);
            parcel.writeString(details.subscriberQueueState);
            parcel.writeString(details.deviceLon);
            if (details.portQueueConfigSnoozeMaxTime == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(details.portQueueConfigSnoozeMaxTime);
            }

            parcel.writeString(details.subscriberEvatarName);
            if (details.deviceDetailOutletNumber == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(details.deviceDetailOutletNumber);
            }

            if (details.portQueueConfigAcceptTime == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(details.portQueueConfigAcceptTime);
            }

            if (details.portQueueConfigMoveYourCarTime == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(details.portQueueConfigMoveYourCarTime);
            }

            parcel.writeString(details.deviceFullAddress);
            if (details.remainingSnoozeCount == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(details.remainingSnoozeCount);
            }

            if (details.subscriberPassCount == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(details.subscriberPassCount);
            }

            parcel.writeString(details.deviceLat);
            parcel.writeString(details.subscriberId);
            if (details.portQueueConfigMaxPassCount == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(details.portQueueConfigMaxPassCount);
            }

            if (details.portQueueConfigMaxQueueTime == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(details.portQueueConfigMaxQueueTime);
            }

            if (details.portQueueConfigPassSkipTime == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(details.portQueueConfigPassSkipTime);
            }

            if (details.autoSnooze == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // After the present marker, true is written as 1 and false as 0, so true becomes
                // the ints 1, 1 and false becomes 1, 0.
                byte autoSnoozeFlag;
                if (details.autoSnooze) {
                    autoSnoozeFlag = 1;
                } else {
                    autoSnoozeFlag = 0;
                }

                parcel.writeInt(autoSnoozeFlag);
            }

            parcel.writeString(details.subscriberUniqueState);
            if (details.portQueueConfigSnoozeMinTime == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(details.portQueueConfigSnoozeMinTime);
            }

            // The nested object goes through its own writer with the shared flags and identity
            // map, at the position read expects it.
            WaitlistNotificationDetails$PortDetail$$Parcelable.write(details.otherPortDetail, parcel, flags, identityMap);
            if (details.portQueueConfigPlugOutDibTime == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(details.portQueueConfigPlugOutDibTime);
            }

            if (details.epochLastUpdatedTime == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(details.epochLastUpdatedTime);
            }

            parcel.writeString(details.deviceUsageStatus);
        }
    }

    @Override
    public int describeContents() {
        // Nothing written needs special handling such as file descriptors, so the bitmask is 0.
        return 0;
    }

    @Override
    public WaitlistNotificationDetails getParcel() {
        return this.waitlistNotificationDetails$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write uses a fresh identity map, so keys never carry over between
        // separate parcels.
        write(this.waitlistNotificationDetails$$0, parcel, flags, new IdentityCollection());
    }
}
