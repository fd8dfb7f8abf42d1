/*
 * A titled group of options, parcelable through Parceler and displayed by its title via toString.
 * getOption gives bounds-checked access to the list, and isOtherSection picks out the section
 * whose id equals SECTION_ID_OTHER. Each Option is an id and title pair set only through the
 * constructor Parceler uses, with no setters.
 */
package com.dradaza.network.data;

import androidx.annotation.Nullable;

import com.dradaza.core.util.ObjectsUtil;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * A section (header) for a list of options (items).
 */
@Parcel
public class Section {
    public static final String SECTION_ID_OTHER = "station_other";

    public String id;
    public String title;
    public List<Option> optionList;

    public String getId() {
        return id;
    }

    @Nullable
    public Section.Option getOption(int i) {
        // A null list or an out-of-range index both yield null; for a three-item list, indexes 0
        // to 2 return items and -1 or 3 return null.
        if (optionList == null) return null;
        return (i >= 0 && i < optionList.size()) ? optionList.get(i) : null;
    }

    public List<Option> getOptionList() {
        return optionList;
    }

    public String getTitle() {
        return title;
    }

    public boolean isOtherSection() {
        return ObjectsUtil.equals(id, SECTION_ID_OTHER);
    }

    @Override
    public String toString() {
        return getTitle();
    }

    @Parcel
    public static class Option {
        String id;
        String title;

        /**
         * Parceler rebuilds Option through this constructor, passing id and title in that order.
         */
        @ParcelConstructor
        public Option(String id, String title) {
            this.id = id;
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            return getTitle();
        }
    }
}
