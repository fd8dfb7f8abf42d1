/*
 * Wraps a PopularTimes so Android can pass it through a Parcel using Parceler's identity tracking.
 * The CREATOR and writeToParcel each start a fresh IdentityCollection and call the static read and
 * write. Other wrappers can call read and write with a shared collection, so an instance reached
 * twice is written once and read back as the same object. Each of the seven day lists is written
 * as a count followed by its PopularTime entries, with -1 for a null list. Read and write must
 * visit the lists in the same fixed order: thu, tue, wed, sat, fri, mon, sun.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PopularTimes$$Parcelable implements Parcelable, ParcelWrapper<PopularTimes> {

	/**
	 * The instance that getParcel returns and that writeToParcel serializes.
	 */
	private PopularTimes popularTimes$$0;

	public static final Parcelable.Creator<PopularTimes$$Parcelable> CREATOR = new Parcelable.Creator<PopularTimes$$Parcelable>() {
		@Override
		public PopularTimes$$Parcelable createFromParcel(Parcel parcel$$2) {
			// Each top-level unparcel gets its own identity collection, so ids from another parcel
			// never resolve here.
			return new PopularTimes$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public PopularTimes$$Parcelable[] newArray(int size) {
			return new PopularTimes$$Parcelable[size];
		}
	};

	public PopularTimes$$Parcelable(PopularTimes popularTimes$$2) {
		popularTimes$$0 = popularTimes$$2;
	}

	@Override
	public PopularTimes getParcel() {
		return popularTimes$$0;
	}

	@Override
	public void writeToParcel(Parcel parcel$$3, int flags) {
		write(popularTimes$$0, parcel$$3, flags, new IdentityCollection());
	}

	/**
	 * Reads the id that write put first. A known id returns the instance built earlier. A new id
	 * builds the object list by list, calling PopularTime$$Parcelable.read with the same
	 * collection so shared entries keep their identity.
	 */
	public static PopularTimes read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
		ArrayList<PopularTime> list$$0;
		int int$$0 = parcel$$4.readInt();
		if (identityMap$$1.containsKey(int$$0)) {
			// A reserved id means that object is still being built higher up the call stack.
			// Returning it would hand out a half-filled instance, so reading stops with an
			// exception instead.
			if (identityMap$$1.isReserved(int$$0)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (PopularTimes) identityMap$$1.get(int$$0);
		} else {
			// Takes an identity slot before any nested read, mirroring write, which takes its key
			// before writing nested objects, so both sides number objects in the same order.
			int int$$1 = identityMap$$1.reserve();
			PopularTimes popularTimes$$1 = new PopularTimes();
			identityMap$$1.put(int$$1, popularTimes$$1);
			int int$$2 = parcel$$4.readInt();
			// Any negative count, which write emits as -1 for a null list, restores null. A count
			// of 0 restores an empty list, so null and empty stay distinct.
			if (int$$2 < 0) {
				list$$0 = null;
			} else {
				// Example: a count of 3 sizes the list for three entries and then consumes three
				// nested PopularTime records from the parcel.
				list$$0 = new ArrayList<PopularTime>(int$$2);
				for (int int$$3 = 0; int$$3 < int$$2; int$$3++) {
					list$$0.add(PopularTime$$Parcelable.read(parcel$$4, identityMap$$1));
				}
			}
			popularTimes$$1.thu = list$$0;
			ArrayList<PopularTime> list$$1;
			int int$$4 = parcel$$4.readInt();
			if (int$$4 < 0) {
				list$$1 = null;
			} else {
				list$$1 = new ArrayList<PopularTime>(int$$4);
				for (int int$$5 = 0; int$$5 < int$$4; int$$5++) {
					list$$1.add(PopularTime$$Parcelable.read(parcel$$4, identityMap$$1));
				}
			}
			popularTimes$$1.tue = list$$1;
			int int$$6 = parcel$$4.readInt();
			if (int$$6 < 0) {
				list$$0 = null;
			} else {
				list$$0 = new ArrayList<PopularTime>(int$$6);
				for (int int$$7 = 0; int$$7 < int$$6; int$$7++) {
					list$$0.add(PopularTime$$Parcelable.read(parcel$$4, identityMap$$1));
				}
			}
			popularTimes$$1.wed = list$$0;
			int int$$8 = parcel$$4.readInt();
			if (int$$8 < 0) {
				list$$1 = null;
			} else {
				list$$1 = new ArrayList<PopularTime>(int$$8);
				for (int int$$9 = 0; int$$9 < int$$8; int$$9++) {
					list$$1.add(PopularTime$$Parcelable.read(parcel$$4, identityMap$$1));
				}
			}
			popularTimes$$1.sat = list$$1;
			int int$$10 = parcel$$4.readInt();
			if (int$$10 < 0) {
				list$$0 = null;
			} else {
				list$$0 = new ArrayList<PopularTime>(int$$10);
				for (int int$$11 = 0; int$$11 < int$$10; int$$11++) {
					list$$0.add(PopularTime$$Parcelable.read(parcel$$4, identityMap$$1));
				}
			}
			popularTimes$$1.fri = list$$0;
			int int$$12 = parcel$$4.readInt();
			if (int$$12 < 0) {
				list$$1 = null;
			} else {
				list$$1 = new ArrayList<PopularTime>(int$$12);
				for (int int$$13 = 0; int$$13 < int$$12; int$$13++) {
					list$$1.add(PopularTime$$Parcelable.read(parcel$$4, identityMap$$1));
				}
			}
			popularTimes$$1.mon = list$$1;
			int int$$14 = parcel$$4.readInt();
			if (int$$14 < 0) {
				list$$0 = null;
			} else {
				list$$0 = new ArrayList<PopularTime>(int$$14);
				for (int int$$15 = 0; int$$15 < int$$14; int$$15++) {
					list$$0.add(PopularTime$$Parcelable.read(parcel$$4, identityMap$$1));
				}
			}
			popularTimes$$1.sun = list$$0;
			// Registers the finished object under the id read from the parcel, so later
			// occurrences of that id in this collection return this instance.
			identityMap$$1.put(int$$0, popularTimes$$1);
			return popularTimes$$1;
		}
	}

	/**
	 * When the collection already knows the object, getKey returns its id and only that one int is
	 * written; -1 means it is new. A new object is recorded, its new id is written and then its
	 * lists follow.
	 */
	public static void write(PopularTimes popularTimes$$3, Parcel parcel$$5, int flags, IdentityCollection identityMap$$4) {
		int int$$18 = identityMap$$4.getKey(popularTimes$$3);
		if (int$$18 != -1) {
			parcel$$5.writeInt(int$$18);
		} else {
			parcel$$5.writeInt(identityMap$$4.put(popularTimes$$3));
			// The field order here must match read exactly; reordering one side shifts every later
			// value in the parcel.
			if (popularTimes$$3.thu == null) {
				parcel$$5.writeInt(-1);
			} else {
				parcel$$5.writeInt(popularTimes$$3.thu.size());
				for (PopularTime popularTime : popularTimes$$3.thu) {
					PopularTime$$Parcelable.write(popularTime, parcel$$5, flags, identityMap$$4);
				}
			}
			if (popularTimes$$3.tue == null) {
				parcel$$5.writeInt(-1);
			} else {
				parcel$$5.writeInt(popularTimes$$3.tue.size());
				for (PopularTime popularTime : popularTimes$$3.tue) {
					PopularTime$$Parcelable.write(popularTime, parcel$$5, flags, identityMap$$4);
				}
			}
			if (popularTimes$$3.wed == null) {
				parcel$$5.writeInt(-1);
			} else {
				parcel$$5.writeInt(popularTimes$$3.wed.size());
				for (PopularTime popularTime : popularTimes$$3.wed) {
					PopularTime$$Parcelable.write(popularTime, parcel$$5, flags, identityMap$$4);
				}
			}
			if (popularTimes$$3.sat == null) {
				parcel$$5.writeInt(-1);
			} else {
				parcel$$5.writeInt(popularTimes$$3.sat.size());
				for (PopularTime popularTime : popularTimes$$3.sat) {
					PopularTime$$Parcelable.write(popularTime, parcel$$5, flags, identityMap$$4);
				}
			}
			if (popularTimes$$3.fri == null) {
				parcel$$5.writeInt(-1);
			} else {
				parcel$$5.writeInt(popularTimes$$3.fri.size());
				for (PopularTime popularTime : popularTimes$$3.fri) {
					PopularTime$$Parcelable.write(popularTime, parcel$$5, flags, identityMap$$4);
				}
			}
			if (popularTimes$$3.mon == null) {
				parcel$$5.writeInt(-1);
			} else {
				parcel$$5.writeInt(popularTimes$$3.mon.size());
				for (PopularTime popularTime : popularTimes$$3.mon) {
					PopularTime$$Parcelable.write(popularTime, parcel$$5, flags, identityMap$$4);
				}
			}
			if (popularTimes$$3.sun == null) {
				parcel$$5.writeInt(-1);
			} else {
				parcel$$5.writeInt(popularTimes$$3.sun.size());
				for (PopularTime popularTime : popularTimes$$3.sun) {
					PopularTime$$Parcelable.write(popularTime, parcel$$5, flags, identityMap$$4);
				}
			}
		}
	}

	/**
	 * Returns 0 because the written data holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
}
