/*
 * Plain holder for a station's basic map data, with private fields that Gson maps from the
 * snake_case JSON keys in their annotations. Callers reach those fields through the getters and
 * setters, except network, which has neither. getId turns deviceId into a number for IDable.
 * isHomeCharger and isHome are public and carry no Gson annotations.
 */
package com.dradaza.core.data.map;

import com.dradaza.core.IDable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StationData implements IDable {
  @Expose
  @SerializedName("network")
  private Station.NetworkName network;
  @Expose
  @SerializedName("network_logo_url")
  private String networkLogoUrl;
  @Expose
  @SerializedName("payment_type")
  private String paymentType;
  @Expose
  @SerializedName("device_id")
  private String deviceId;
  @Expose
  @SerializedName("lat")
  private double lat;
  @Expose
  @SerializedName("lon")
  private double lon;
  @Expose
  @SerializedName("city")
  private String city;
  @Expose
  @SerializedName("name1")
  private String name1;
  @Expose
  @SerializedName("name2")
  private String name2;
  @Expose
  @SerializedName("address1")
  private String address1;
  @Expose
  @SerializedName("has_l1")
  private boolean hasL1;
  @Expose
  @SerializedName("has_l2")
  private boolean hasL2;
  @Expose
  @SerializedName("has_dc")
  private boolean hasDc;

  /**
   * These flags are set directly by callers; no constructor here touches them.
   */
  public boolean isHomeCharger;
  public boolean isHome;

  public StationData() {
  }

  /**
   * Every field except network and the two public flags is set from the arguments; the hasDC
   * argument goes to hasDc.
   */
  public StationData(String deviceId, double lat, double lon, String paymentType, String networkLogoUrl,
                     String name1, String name2, String address1, String city,
                     boolean hasL1, boolean hasL2, boolean hasDC) {
    this.deviceId = deviceId;
    this.lat = lat;
    this.lon = lon;
    this.paymentType = paymentType;
    this.networkLogoUrl = networkLogoUrl;
    this.name1 = name1;
    this.name2 = name2;
    this.address1 = address1;
    this.city = city;
    this.hasL1 = hasL1;
    this.hasL2 = hasL2;
    this.hasDc = hasDC;
  }

  public String getAddress1() {
    return address1;
  }

  public String getCity() {
    return city;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public boolean getHasDc() {
    return hasDc;
  }

  public boolean getHasL1() {
    return hasL1;
  }

  public boolean getHasL2() {
    return hasL2;
  }

  @Override
  public long getId() {
    // Same parsing as Station.getId: "42" gives 42, while a non-numeric or null deviceId gives -1
    // through NumberFormatException.
    try {
      return Long.parseLong(this.deviceId);
    } catch (NumberFormatException e) {
      return -1; // nonexisting id
    }
  }

  public double getLat() {
    return lat;
  }

  public double getLon() {
    return lon;
  }

  public String getName1() {
    return name1;
  }

  public String getName2() {
    return name2;
  }

  public String getNetworkLogoUrl() {
    return networkLogoUrl;
  }

  public String getPaymentType() {
    return paymentType;
  }

  public void setAddress1(String address1) {
    this.address1 = address1;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setHasDc(boolean hasDc) {
    this.hasDc = hasDc;
  }

  public void setHasL1(boolean hasL1) {
    this.hasL1 = hasL1;
  }

  public void setHasL2(boolean hasL2) {
    this.hasL2 = hasL2;
  }

  public void setLat(double lat) {
    this.lat = lat;
  }

  public void setLon(double lon) {
    this.lon = lon;
  }

  public void setName1(String name1) {
    this.name1 = name1;
  }

  public void setName2(String name2) {
    this.name2 = name2;
  }

  public void setNetworkLogoUrl(String networkLogoUrl) {
    this.networkLogoUrl = networkLogoUrl;
  }

  public void setPaymentType(String paymentType) {
    this.paymentType = paymentType;
  }
}
