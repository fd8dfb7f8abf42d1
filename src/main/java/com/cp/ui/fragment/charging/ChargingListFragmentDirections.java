/*
 * Builds the navigation action that moves from the charging list destination to the login
 * destination. It carries one required string argument, originating_fragment. The static factory
 * creates the action and the setter can replace the argument. The navigation library reads
 * getActionId and getArguments to perform the move. Equality, hashing and the string form all come
 * from the argument map plus the action id.
 */
package com.cp.ui.fragment.charging;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.coulombtech.R;

import java.util.HashMap;

public class ChargingListFragmentDirections {
    @NonNull
    public static ActionClistDestToLoginFragment actionClistDestToLoginFragment(@NonNull String originatingFragment) {
        return new ActionClistDestToLoginFragment(originatingFragment);
    }

    public static class ActionClistDestToLoginFragment implements NavDirections {
        /**
         * Keyed by the argument's name in the navigation graph; the constructor always stores that
         * one key.
         */
        public final HashMap argumentMap;

        public ActionClistDestToLoginFragment(@NonNull String originatingFragment) {
            this.argumentMap = new HashMap();
            // The annotation does not stop a null at run time, so this check rejects it before the
            // map can hold a null value.
            if (originatingFragment != null) {
                this.argumentMap.put("originating_fragment", originatingFragment);
            } else {
                throw new IllegalArgumentException("Argument \"originating_fragment\" is marked as non-null but was passed a null value.");
            }
        }

        @NonNull
        public ActionClistDestToLoginFragment setOriginatingFragment(@NonNull String originatingFragment) {
            if (originatingFragment != null) {
                this.argumentMap.put("originating_fragment", originatingFragment);
                // Returns the same instance so calls can be chained; a null throws and leaves the
                // stored value unchanged.
                return this;
            } else {
                throw new IllegalArgumentException("Argument \"originating_fragment\" is marked as non-null but was passed a null value.");
            }
        }

        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // A fresh Bundle is built on each call, so changes to the returned Bundle do not reach
            // this action.
            if (this.argumentMap.containsKey("originating_fragment")) {
                __result.putString("originating_fragment", (String)this.argumentMap.get("originating_fragment"));
            }

            return __result;
        }

        @NonNull
        public String getOriginatingFragment() {
            return (String)this.argumentMap.get("originating_fragment");
        }

        public int getActionId() {
            return R.id.action_clist_dest_to_login_fragment;
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                ChargingListFragmentDirections.ActionClistDestToLoginFragment that = (ChargingListFragmentDirections.ActionClistDestToLoginFragment)object;
                // Two actions are equal only with the same key presence, equal
                // originating_fragment strings and the same action id.
                if (this.argumentMap.containsKey("originating_fragment") != that.argumentMap.containsKey("originating_fragment")) {
                    return false;
                } else {
                    if (this.getOriginatingFragment() != null) {
                        if (!this.getOriginatingFragment().equals(that.getOriginatingFragment())) {
                            return false;
                        }
                    } else if (that.getOriginatingFragment() != null) {
                        return false;
                    }

                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            // Folds the argument hash and the action id with the multiplier 31: for an argument
            // hash of 5 and an action id of 7, result goes 1 → 31·1+5 = 36 → 31·36+7 = 1123.
            result = 31 * result + (this.getOriginatingFragment() != null ? this.getOriginatingFragment().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            return "ActionClistDestToLoginFragment(actionId=" + this.getActionId() + "){originatingFragment=" + this.getOriginatingFragment() + "}";
        }
    }
}
