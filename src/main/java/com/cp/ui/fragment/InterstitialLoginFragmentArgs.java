/*
 * Carries the single required string argument "originating_fragment" for the interstitial login
 * screen in a raw HashMap, and converts it to and from a Bundle or a SavedStateHandle for
 * navigation. The two static factories read and check the argument, while toBundle and
 * toSavedStateHandle write back only what the map holds. Builder starts either from an existing
 * instance or from a string and checks each value it is given. Its build copies the builder's map
 * into a new instance, so later builder changes do not reach that instance.
 */
package com.cp.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class InterstitialLoginFragmentArgs implements NavArgs {
  @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
  public final HashMap arguments = new HashMap();

  public InterstitialLoginFragmentArgs() {
  }

  /**
   * Copies the entries of the given map, so later changes to the caller's map do not change this
   * instance.
   */
  public InterstitialLoginFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static InterstitialLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
    InterstitialLoginFragmentArgs __result = new InterstitialLoginFragmentArgs();
    // Sets the class loader before any read, so values held in parcelled form in the bundle are
    // unmarshalled with this class's loader.
    bundle.setClassLoader(InterstitialLoginFragmentArgs.class.getClassLoader());
    // An absent key and a key mapped to null both end in IllegalArgumentException, so a returned
    // instance always has a non-null originating fragment.
    if (bundle.containsKey("originating_fragment")) {
      String originatingFragment;
      originatingFragment = bundle.getString("originating_fragment");
      if (originatingFragment == null) {
        throw new IllegalArgumentException("Argument \"originating_fragment\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("originating_fragment", originatingFragment);
    } else {
      throw new IllegalArgumentException("Required argument \"originating_fragment\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static InterstitialLoginFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    InterstitialLoginFragmentArgs __result = new InterstitialLoginFragmentArgs();
    // Uses the same two checks as fromBundle but reads from a SavedStateHandle, with no class
    // loader step.
    if (savedStateHandle.contains("originating_fragment")) {
      String originatingFragment;
      originatingFragment = savedStateHandle.get("originating_fragment");
      if (originatingFragment == null) {
        throw new IllegalArgumentException("Argument \"originating_fragment\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("originating_fragment", originatingFragment);
    } else {
      throw new IllegalArgumentException("Required argument \"originating_fragment\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getOriginatingFragment() {
    return (String) arguments.get("originating_fragment");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes the key only when the map has it, so an instance from the no-argument constructor
    // yields an empty Bundle.
    if (arguments.containsKey("originating_fragment")) {
      String originatingFragment = (String) arguments.get("originating_fragment");
      __result.putString("originating_fragment", originatingFragment);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("originating_fragment")) {
      String originatingFragment = (String) arguments.get("originating_fragment");
      __result.set("originating_fragment", originatingFragment);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    InterstitialLoginFragmentArgs that = (InterstitialLoginFragmentArgs) object;
    // Two instances differ when only one of them has the key, before any values are compared. The
    // values are then compared null-safely.
    if (arguments.containsKey("originating_fragment") != that.arguments.containsKey("originating_fragment")) {
      return false;
    }
    if (getOriginatingFragment() != null ? !getOriginatingFragment().equals(that.getOriginatingFragment()) : that.getOriginatingFragment() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts from 1, so a null value hashes to 31 and a value with hash h hashes to 31 + h. This
    // keeps equal strings at equal hashes, as equals requires.
    result = 31 * result + (getOriginatingFragment() != null ? getOriginatingFragment().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "InterstitialLoginFragmentArgs{"
        + "originatingFragment=" + getOriginatingFragment()
        + "}";
  }

  public static final class Builder {
    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    public final HashMap arguments = new HashMap();

    /**
     * Copies the entries of an existing instance, so the builder can be changed without altering
     * the original.
     */
    public Builder(@NonNull InterstitialLoginFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String originatingFragment) {
      if (originatingFragment == null) {
        throw new IllegalArgumentException("Argument \"originating_fragment\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("originating_fragment", originatingFragment);
    }

    @NonNull
    public InterstitialLoginFragmentArgs build() {
      InterstitialLoginFragmentArgs result = new InterstitialLoginFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setOriginatingFragment(@NonNull String originatingFragment) {
      if (originatingFragment == null) {
        throw new IllegalArgumentException("Argument \"originating_fragment\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("originating_fragment", originatingFragment);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOriginatingFragment() {
      return (String) arguments.get("originating_fragment");
    }
  }
}
