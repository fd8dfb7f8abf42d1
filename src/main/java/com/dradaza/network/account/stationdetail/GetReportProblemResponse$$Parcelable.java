/*
 * Parceler wrapper that writes a GetReportProblemResponse and its Section array into an Android
 * Parcel and rebuilds it. Both directions share one IdentityCollection with Section$$Parcelable,
 * so an object already seen is written or read as a single id instead of again in full. The layout
 * is the instance id, then the array length or -1 for null, then each Section's own record, and
 * read must consume exactly that order.
 */
package com.dradaza.network.account.stationdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.network.data.Section;
import com.dradaza.network.data.Section$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GetReportProblemResponse$$Parcelable
        implements Parcelable, ParcelWrapper<GetReportProblemResponse>
{
  /**
   * Each top-level unparcel starts a fresh IdentityCollection, so ids only refer to objects within
   * that one parcel.
   */
  public static final GetReportProblemResponse$$Parcelable.Creator<GetReportProblemResponse$$Parcelable> CREATOR
      = new GetReportProblemResponse$$Parcelable.Creator<GetReportProblemResponse$$Parcelable>()
  {
    public GetReportProblemResponse$$Parcelable createFromParcel(Parcel parcel$$0)
    {
      return new GetReportProblemResponse$$Parcelable(GetReportProblemResponse$$Parcelable.read(parcel$$0,
          new IdentityCollection()));
    }
    
    public GetReportProblemResponse$$Parcelable[] newArray(int size)
    {
      return new GetReportProblemResponse$$Parcelable[size];
    }
  };
  private GetReportProblemResponse reportProblemResponse$$2;
  
  public GetReportProblemResponse$$Parcelable(GetReportProblemResponse reportProblemResponse$$2)
  {
    this.reportProblemResponse$$2 = reportProblemResponse$$2;
  }
  
  public GetReportProblemResponse getParcel()
  {
    return reportProblemResponse$$2;
  }
  
  public void writeToParcel(Parcel parcel$$2, int flags)
  {
    write(reportProblemResponse$$2, parcel$$2, flags, new IdentityCollection());
  }
  
  @SuppressWarnings("unchecked")
  public static void write(GetReportProblemResponse reportProblemResponse$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0)
  {
    // getKey yields -1 for an instance not yet in the map. Otherwise only its id is written, e.g.
    // a response reached twice writes its full record once and just the id the second time.
    int identity$$0 = identityMap$$0.getKey(reportProblemResponse$$1);
    if (identity$$0 != -1)
    {
      parcel$$1.writeInt(identity$$0);
      return;
    }
    parcel$$1.writeInt(identityMap$$0.put(reportProblemResponse$$1));
    if (reportProblemResponse$$1.sectionList == null)
    {
      // -1 marks a null array; an empty array writes 0 and reads back as an empty array, not null.
      parcel$$1.writeInt(-1);
    }
    else
    {
      parcel$$1.writeInt(reportProblemResponse$$1.sectionList.length);
      for (Section section$$1 : reportProblemResponse$$1.sectionList)
      {
        Section$$Parcelable.write(section$$1, parcel$$1, flags$$0, identityMap$$0);
      }
    }
  }
  
  @SuppressWarnings("unchecked")
  public static GetReportProblemResponse read(Parcel parcel$$7, IdentityCollection identityMap$$3)
  {
    int identity$$3 = parcel$$7.readInt();
    if (identityMap$$3.containsKey(identity$$3))
    {
      if (identityMap$$3.isReserved(identity$$3))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap$$3.get(identity$$3);
    }
    // The instance is registered under a reserved key before its array is read, and registered
    // again under the id read from the parcel once filled, so later lookups of that id find the
    // finished object.
    int key$$1 = identityMap$$3.reserve();
    GetReportProblemResponse reportProblemResponse$$9 = new GetReportProblemResponse();
    identityMap$$3.put(key$$1, reportProblemResponse$$9);
    int length$$1 = parcel$$7.readInt();
    Section[] sectionList$$1;
    // Any negative length, not only -1, reads back as a null array.
    if (length$$1 < 0)
    {
      sectionList$$1 = null;
    }
    else
    {
      sectionList$$1 = new Section[length$$1];
      for (int i$$4 = 0; i$$4 < length$$1; i$$4++)
      {
        sectionList$$1[i$$4] = Section$$Parcelable.read(parcel$$7, identityMap$$3);
      }
    }
    reportProblemResponse$$9.sectionList = sectionList$$1;
    identityMap$$3.put(identity$$3, reportProblemResponse$$9);
    return reportProblemResponse$$9;
  }
  
  public int describeContents()
  {
    return 0;
  }
}
