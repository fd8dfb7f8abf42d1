/*
 * Lazily created shared publisher that hands each posted station object to every listener in its
 * list, in the order they subscribed; subscribe skips a listener already present.
 */
package com.brivafen.auto.utils;

import java.util.ArrayList;

public class ChargingUpdateBroadCaster
{

  public ArrayList<ChargingUpdateListener> listeners = new ArrayList<ChargingUpdateListener>();

  public static ChargingUpdateBroadCaster instance;

  /**
   * Creates the instance on the first call and returns that same object on later calls.
   */
  public static ChargingUpdateBroadCaster getInstance()
  {
    if( instance == null )
    {
      instance = new ChargingUpdateBroadCaster();
    }
    return instance;
  }

  public void broadCast( Object stationPost )
  {
    // Listeners must not subscribe or unsubscribe from inside the callback, because the for-each
    // iterator would then throw ConcurrentModificationException.
    for( ChargingUpdateListener lis : listeners )
    {
      lis.onChargingUpdateReceived( stationPost );
    }
  }

  public void subscribe( ChargingUpdateListener lis )
  {
    if( listeners.contains( lis ) == false )
    {
      listeners.add( lis );
    }
  }

  public void unsubscribe( ChargingUpdateListener lis )
  {
    listeners.remove( lis );
  }

  public interface ChargingUpdateListener
  {
    public void onChargingUpdateReceived( Object stationPost );
  }

}
