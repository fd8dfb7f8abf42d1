/*
 * Holds a vehicle record: ids, a primary flag, the owner's user id, a connector map, nickname,
 * mac, vin and two autocharge flags, plus nested make, model, model-year and colour objects. Every
 * class here carries the Parceler annotation and also implements android Parcelable by hand. In
 * each hand-written version, writeToParcel and the Parcel constructor must agree on field order,
 * and the CREATOR calls that constructor. Mock factories build a linked sample vehicle, and
 * toCoreInfo copies the display fields into a MyEVCoreInfo.
 */
package com.dradaza.core.data.myev;

import android.os.Parcelable;
import android.text.TextUtils;

import com.dradaza.core.IDable;
import com.dradaza.core.data.filters.MyEVCoreInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

/**
 * A user's vehicle with its make, model, model year and colour.
 */
@Parcel
public class MyEv implements IDable, Parcelable
{

	/**
	 * The value getId exposes through IDable.
	 */
	public long id;
	public boolean primaryVehicle;
	public Make make;
	public Model model;
	public ModelYear modelYear;
	public ModelYearColor modelYearColor;
	/**
	 * Connector names map to Boolean values. A value may be null and the map itself may be null;
	 * the wrapper's encoding keeps both.
	 */
	public Map<String, Boolean> vehicleConnectors;
	public String nickname;
	public String mac;
	public boolean isAutochargeEnrolled;
	public boolean isAutochargeEnabled;
	public long userId;
	public String vin;

	/**
	 * MyEv$$Parcelable.read relies on this constructor: it creates an empty MyEv and then assigns
	 * the fields directly.
	 */
	public MyEv()
	{
	}

	/**
	 * Sets id, the primary flag, the user id and the four nested objects. Connectors, nickname,
	 * mac, vin and both autocharge flags keep Java defaults (null or false).
	 */
	public static MyEv newMockInstance()
	{
		MyEv vehicle = new MyEv();

		vehicle.id = 144355;
		vehicle.primaryVehicle = true;
		vehicle.userId = 234723;
		vehicle.make = Make.newMakeMockInstance();
		vehicle.model = Model.newModelMockInstance();
		vehicle.modelYear = ModelYear.newModelYearMockInstance();
		vehicle.modelYearColor = ModelYearColor.newModelYearColorMockInstance();

		return vehicle;
	}

	/**
	 * Builds two separate instances with identical values, not one instance listed twice.
	 */
	public static List<MyEv> newMockInstanceList()
	{
		List<MyEv> mockVehicleList = new ArrayList<>();
		mockVehicleList.add(newMockInstance());
		mockVehicleList.add(newMockInstance());

		return mockVehicleList;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public long getId()
	{
		return id;
	}

	/**
	 * Needs modelYear, make and model to be non-null, otherwise the dereferences throw
	 * NullPointerException; the mock instance meets this.
	 */
	public MyEVCoreInfo toCoreInfo()
	{
		MyEVCoreInfo coreInfo = new MyEVCoreInfo();
		coreInfo.primaryVehicle = this.primaryVehicle;
		coreInfo.year = this.modelYear.year;
		coreInfo.make = this.make.name;
		coreInfo.model = this.model.name;
		coreInfo.trim = this.model.trim;
		// Passes the same map reference, so a change made through either object's field shows in
		// both.
		coreInfo.vehicleConnectors = this.vehicleConnectors;
		coreInfo.nickname = this.nickname;
		coreInfo.mac = this.mac;
		coreInfo.vin = this.vin;
		coreInfo.isAutochargeEnabled = this.isAutochargeEnabled;
		coreInfo.isAutochargeEnrolled = this.isAutochargeEnrolled;
		return coreInfo;
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags)
	{
		// This order defines the format that MyEv(Parcel) reads: id, primary, userId, the four
		// nested Parcelables, the connector map, two flags, then mac, vin and nickname.
		dest.writeLong(this.id);
		// Booleans go out as one byte, and the reader treats any non-zero byte as true.
		dest.writeByte((byte) (primaryVehicle ? 1 : 0));
		dest.writeLong(this.userId);
		// writeParcelable records each nested object's class so that readParcelable can find its
		// CREATOR. The write flags passed here are 0 rather than the caller's flags.
		dest.writeParcelable(this.make, 0);
		dest.writeParcelable(this.model, 0);
		dest.writeParcelable(this.modelYear, 0);
		dest.writeParcelable(this.modelYearColor, 0);
		// writeMap also carries a null map, which readHashMap restores as null.
		dest.writeMap(this.vehicleConnectors);
		dest.writeByte((byte) (isAutochargeEnrolled ? 1 : 0));
		dest.writeByte((byte) (isAutochargeEnabled ? 1 : 0));
		dest.writeString(this.mac);
		dest.writeString(this.vin);
		dest.writeString(this.nickname);
	}

	public MyEv(android.os.Parcel in)
	{
		this.id = in.readLong();
		this.primaryVehicle = in.readByte() != 0;
		this.userId = in.readLong();
		this.make = in.readParcelable(Make.class.getClassLoader());
		this.model = in.readParcelable(Model.class.getClassLoader());
		this.modelYear = in.readParcelable(ModelYear.class.getClassLoader());
		this.modelYearColor = in.readParcelable(ModelYearColor.class.getClassLoader());
		// The values are read with Boolean's class loader and come back as a HashMap.
		this.vehicleConnectors = in.readHashMap(Boolean.class.getClassLoader());
		this.isAutochargeEnrolled = in.readByte() != 0;
		this.isAutochargeEnabled = in.readByte() != 0;
		this.mac = in.readString();
		this.vin = in.readString();
		this.nickname = in.readString();
	}

	/**
	 * Rebuilds a MyEv from this class's own byte layout, which differs from the one
	 * MyEv$$Parcelable writes.
	 */
	public static final Parcelable.Creator<MyEv> CREATOR = new Parcelable.Creator<MyEv>()
	{
		@Override
		public MyEv createFromParcel(android.os.Parcel source)
		{
			return new MyEv(source);
		}

		@Override
		public MyEv[] newArray(int size)
		{
			return new MyEv[size];
		}
	};

	@Parcel
	public static class ModelYearColor implements IDable, Parcelable
	{
		public long colorId;
		public String colorName;
		public String imageUrl;

		public ModelYearColor()
		{
		}

		/**
		 * Sample colour for MyEv.newMockInstance.
		 */
		private static ModelYearColor newModelYearColorMockInstance()
		{
			ModelYearColor modelYearColor = new ModelYearColor();
			modelYearColor.colorId = 465;
			modelYearColor.colorName = "Cayenne Red Metallic";
			modelYearColor.imageUrl = "https://images.example/UI/images/vehicles/Nissan/LEAF/SL/2014/Cayenne_Red_Metallic.jpg";
			return modelYearColor;
		}

		@Override
		public String toString()
		{
			// Returns the colour name, or null when it is unset.
			return colorName;
		}

		@Override
		public long getId()
		{
			// Reports colorId, since the colour has no separate id field.
			return colorId;
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(android.os.Parcel dest, int flags)
		{
			// The order colorId, colorName, imageUrl must match ModelYearColor(Parcel).
			dest.writeLong(this.colorId);
			dest.writeString(this.colorName);
			dest.writeString(this.imageUrl);
		}

		public ModelYearColor(android.os.Parcel in)
		{
			this.colorId = in.readLong();
			this.colorName = in.readString();
			this.imageUrl = in.readString();
		}

		public static final Creator<ModelYearColor> CREATOR = new Creator<ModelYearColor>()
		{
			@Override
			public ModelYearColor createFromParcel(android.os.Parcel source)
			{
				return new ModelYearColor(source);
			}

			@Override
			public ModelYearColor[] newArray(int size)
			{
				return new ModelYearColor[size];
			}
		};
	}

	@Parcel
	public static class ModelYear implements IDable, Parcelable
	{
		public boolean level1;
		public boolean level2;
		public boolean level2Nema1450;
		public boolean level2Tesla;
		public boolean dcchademo;
		public boolean dcsaecombo;
		public boolean dctesla;
		public int year;
		public long modelId;
		public long id;

		public ModelYear()
		{
		}

		/**
		 * Sets only id, modelId, level1, level2, dcsaecombo, dctesla and year; level2Nema1450,
		 * level2Tesla and dcchademo stay false.
		 */
		private static ModelYear newModelYearMockInstance()
		{
			ModelYear model = new ModelYear();
			model.id = 183;
			model.modelId = 1093;
			model.level1 = true;
			model.level2 = true;
			model.dcsaecombo = true;
			model.dctesla = false;
			model.year = 2015;
			return model;
		}

		@Override
		public String toString()
		{
			// Returns the year as text, for example 2015 becomes "2015".
			return String.valueOf(year);
		}

		public long getId()
		{
			return id;
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(android.os.Parcel dest, int flags)
		{
			// Writes two longs, seven flag bytes, then the year int; ModelYear(Parcel) reads the
			// same sequence.
			dest.writeLong(this.id);
			dest.writeLong(this.modelId);
			dest.writeByte((byte) (level1 ? 1 : 0));
			dest.writeByte((byte) (level2 ? 1 : 0));
			dest.writeByte((byte) (level2Nema1450 ? 1 : 0));
			dest.writeByte((byte) (level2Tesla ? 1 : 0));
			dest.writeByte((byte) (dcchademo ? 1 : 0));
			dest.writeByte((byte) (dcsaecombo ? 1 : 0));
			dest.writeByte((byte) (dctesla ? 1 : 0));
			dest.writeInt(this.year);
		}

		public ModelYear(android.os.Parcel in)
		{
			this.id = in.readLong();
			this.modelId = in.readLong();
			this.level1 = in.readByte() != 0;
			this.level2 = in.readByte() != 0;
			this.level2Nema1450 = in.readByte() != 0;
			this.level2Tesla = in.readByte() != 0;
			this.dcchademo = in.readByte() != 0;
			this.dcsaecombo = in.readByte() != 0;
			this.dctesla = in.readByte() != 0;
			this.year = in.readInt();
		}

		public static final Creator<ModelYear> CREATOR = new Creator<ModelYear>()
		{
			@Override
			public ModelYear createFromParcel(android.os.Parcel source)
			{
				return new ModelYear(source);
			}

			@Override
			public ModelYear[] newArray(int size)
			{
				return new ModelYear[size];
			}
		};
	}

	@Parcel
	public static class Model implements IDable, Parcelable
	{
		public long makeId;
		public String trim;
		public String name;
		public long id;

		public Model()
		{
		}

		public static Model newModelMockInstance()
		{
			Model model = new Model();
			model.id = 1093;
			model.name = "Leaf";
			model.trim = "SL";
			model.makeId = 19L;
			return model;
		}

		/**
		 * Returns the name alone, or the name, a space and the trim when trim is non-empty. Name
		 * "X" with trim "SL" gives "X SL"; a trim of null or "" gives "X"; a null name is appended
		 * as "null".
		 */
		@Override
		public String toString()
		{
			StringBuilder sb = new StringBuilder();
			sb.append(name);
			if (!TextUtils.isEmpty(trim))
			{
				sb.append(" ");
				sb.append(trim);
			}
			return sb.toString();
		}

		public long getId()
		{
			return id;
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(android.os.Parcel dest, int flags)
		{
			// The order id, name, trim, makeId must match Model(Parcel).
			dest.writeLong(this.id);
			dest.writeString(this.name);
			dest.writeString(this.trim);
			dest.writeLong(this.makeId);
		}

		public Model(android.os.Parcel in)
		{
			this.id = in.readLong();
			this.name = in.readString();
			this.trim = in.readString();
			this.makeId = in.readLong();
		}

		public static final Creator<Model> CREATOR = new Creator<Model>()
		{
			@Override
			public Model createFromParcel(android.os.Parcel source)
			{
				return new Model(source);
			}

			@Override
			public Model[] newArray(int size)
			{
				return new Model[size];
			}
		};
	}

	@Parcel
	public static class Make implements IDable, Parcelable
	{
		public long id;
		public String name;

		public Make()
		{

		}

		/**
		 * Sample make whose id 19 equals the mock Model's makeId, which ties the two samples
		 * together.
		 */
		private static Make newMakeMockInstance()
		{
			Make make = new Make();
			make.id = 19;
			make.name = "Nissan";
			return make;
		}

		@Override
		public String toString()
		{
			// Returns the name, or null when it is unset.
			return name;
		}

		public long getId()
		{
			return id;
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(android.os.Parcel dest, int flags)
		{
			// Writes id then name; Make(Parcel) reads them in the same order.
			dest.writeLong(this.id);
			dest.writeString(this.name);
		}

		public Make(android.os.Parcel in)
		{
			this.id = in.readLong();
			this.name = in.readString();
		}

		public static final Creator<Make> CREATOR = new Creator<Make>()
		{
			@Override
			public Make createFromParcel(android.os.Parcel source)
			{
				return new Make(source);
			}

			@Override
			public Make[] newArray(int size)
			{
				return new Make[size];
			}
		};
	}
}
