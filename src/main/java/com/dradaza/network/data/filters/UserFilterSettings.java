/*
 * Holds a set of charging-station search filters and creates it only through its nested Builder.
 * The ten fields are set once, by copying from the builder in the private constructor, and are
 * then only read through getters. To change a setting, a caller gets a preloaded Builder from
 * getBuilder, changes some values and builds a new instance. The maps are passed along by
 * assignment at each step, so every instance made this way points at the same map objects.
 */
package com.dradaza.network.data.filters;

import java.util.Map;

/**
 * This class defines the following fields
 *  1. userSelectedEV -  Specific EV selected for filtering
 *  2. accessiblityParking - Is Accessiblity Parking filter on/off
 *  3. vanAccessiblityParking - Is Accessiblity Parking for Van filter on/off
 *  4 status - Is Station Available filter on/off
 *  5. price - Is Free charging station filter on/off
 *  6. vehicleConnectors - Connectors supported by selected EV
 *  7. userCustomizedConnectors - Connectors that user has set manually by de/selecting any vehicle connectors
 *  8. networks - List of networks supported by given account
 *  9. programs - List of programs supported by given account
 */
public class UserFilterSettings {

    private boolean status;
    private boolean price;
    private boolean dcFastChargingSpeed;
    private String userSelectedEV;
    private boolean accessiblityParking;
    private boolean vanAccessiblityParking;
    private Map<String, Boolean> vehicleConnectors;
    private Map<String, Boolean> userCustomizedConnectors;
    private Map<String, Boolean> networks;
    private Map<String, Boolean> programs;

    /**
     * Private, so the only way to create an instance is Builder.build(). Each field is copied by
     * plain assignment, so the four maps are the same objects the builder holds, and later edits
     * to those maps show through here.
     */
    private UserFilterSettings(Builder builder) {
        this.status = builder.status;
        this.price = builder.price;
        this.dcFastChargingSpeed = builder.dcFastChargingSpeed;
        this.userSelectedEV = builder.userSelectedEV;
        this.accessiblityParking = builder.accessiblityParking;
        this.vanAccessiblityParking = builder.vanAccessiblityParking;
        this.vehicleConnectors = builder.vehicleConnectors;
        this.userCustomizedConnectors = builder.userCustomizedconnectors;
        this.networks = builder.networks;
        this.programs = builder.programs;
    }

    /**
     * Copies every field of this instance into a new Builder, so one value can be changed before
     * calling build() without touching this object's fields. The builder setters use different
     * names from the fields they fill: isAvailable fills status, isFree fills price and
     * isDCFastChargingSpeed fills dcFastChargingSpeed. The maps are handed over by reference, so
     * the old and new settings share them.
     */
    public Builder getBuilder() {
        return new UserFilterSettings.Builder().isAvailable(this.status).isFree(this.price)
                .isDCFastChargingSpeed(this.dcFastChargingSpeed)
                .isAccessibilityParking(this.accessiblityParking)
                .isVanAccessibilityParking(vanAccessiblityParking)
                .userSelectedEV(this.userSelectedEV)
                .vehicleConnectors(this.vehicleConnectors)
                .userCustomizedConnectors(this.userCustomizedConnectors)
                .networks(this.networks)
                .programs(this.programs);
    }

    public Map<String, Boolean> getNetworks() {
        return networks;
    }

    public Map<String, Boolean> getPrograms() {
        return programs;
    }

    public Map<String, Boolean> getUserCustomizedConnectors() {
        return userCustomizedConnectors;
    }

    public Map<String, Boolean> getVehicleConnectors() {
        return vehicleConnectors;
    }

    public boolean isAccessiblityParking() {
        return accessiblityParking;
    }

    /**
     * Returns the status field, which only Builder.isAvailable sets.
     */
    public boolean isAvailable() {
        return status;
    }

    public boolean isDcFastChargingSpeed() {
        return dcFastChargingSpeed;
    }

    /**
     * Returns the price field, which only Builder.isFree sets.
     */
    public boolean isFree() {
        return price;
    }

    public boolean isVanAccessiblityParking() {
        return vanAccessiblityParking;
    }

    /**
     * Has no get prefix, unlike the other accessors, and returns null if the builder never set an
     * EV.
     */
    public String userSelectedEV() {
        return userSelectedEV;
    }

    /**
     * Builder class for UserFilterSettings
     */
    public static final class Builder {
        /**
         * Each field starts at the Java default: false for the flags and null for the EV string
         * and the maps. So new Builder().build() gives an instance with every filter off and every
         * map null.
         */
        private boolean status;
        private boolean price;
        private boolean dcFastChargingSpeed;
        private String userSelectedEV;
        private boolean accessiblityParking;
        private boolean vanAccessiblityParking;
        private Map<String, Boolean> vehicleConnectors;
        private Map<String, Boolean> userCustomizedconnectors;
        private Map<String, Boolean> networks;
        private Map<String, Boolean> programs;

        /**
         * Can be called more than once. Each call makes a new instance from the builder's current
         * values, and all of these instances hold the same map references.
         */
        public UserFilterSettings build() {
            return new UserFilterSettings(this);
        }

        public Builder isAccessibilityParking(boolean accessiblityParking) {
            this.accessiblityParking = accessiblityParking;
            return this;
        }

        public Builder isAvailable(boolean status) {
            this.status = status;
            return this;
        }

        public Builder isDCFastChargingSpeed(boolean dcFastChargingSpeed) {
            this.dcFastChargingSpeed = dcFastChargingSpeed;
            return this;
        }

        public Builder isFree(boolean price) {
            this.price = price;
            return this;
        }

        public Builder isVanAccessibilityParking(boolean vanAccessiblityParking) {
            this.vanAccessiblityParking = vanAccessiblityParking;
            return this;
        }

        public Builder networks(Map<String, Boolean> networks) {
            this.networks = networks;
            return  this;
        }

        public Builder programs(Map<String, Boolean> programs) {
            this.programs = programs;
            return this;
        }

        /**
         * The builder field is spelled userCustomizedconnectors with a lower-case c. The
         * UserFilterSettings constructor reads that field into userCustomizedConnectors.
         */
        public Builder userCustomizedConnectors(Map<String, Boolean> userCustomizedconnectors) {
            this.userCustomizedconnectors = userCustomizedconnectors;
            return this;
        }

        public Builder userSelectedEV(String userSelectedEV) {
            this.userSelectedEV = userSelectedEV;
            return this;
        }

        public Builder vehicleConnectors(Map<String, Boolean> vehicleConnectors) {
            this.vehicleConnectors = vehicleConnectors;
            return this;
        }
    }

}
