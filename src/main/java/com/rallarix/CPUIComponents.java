package com.rallarix;

import android.content.Context;

public class CPUIComponents
{
    public final Context context;
    public final boolean debug;

    public CPUIComponents(Context context, boolean debug)
    {
        this.debug = debug;
        this.context = context;
    }

    public static volatile CPUIComponents instance;

    public static CPUIComponents getInstance()
    {
        // Null until with(...) has run once.
        return instance;
    }

    public Context getCONTEXT()
    {
        return context;
    }

    /**
     * this method yields the singleton instance of the CPUIComponents class
     *
     * @param context: The application context
     * @param debug:   the debug flag of the instance
     * @return the CPUIComponents instance
     */
    public static CPUIComponents with(boolean debug, Context context)
    {
        // Double-checked locking on the volatile field, so only the first call builds the
        // instance. Later calls return it unchanged and ignore their debug and context arguments.
        if (instance == null)
        {
            synchronized (CPUIComponents.class)
            {
                if (instance == null)
                {
                    instance =
                            new Builder(context)
                                    .withDebug(debug)
                                    .build();
                }
            }
        }
        return instance;
    }

    public boolean isDEBUG()
    {
        return debug;
    }

    public static class Builder
    {
        public final Context context;
        public boolean debug;

        public Builder(Context context)
        {
            this.context = context;
        }

        /**
         * sets the debug flag of the instance to build
         *
         * @param debug: the boolean controller
         */
        public CPUIComponents.Builder withDebug(boolean debug)
        {
            this.debug = debug;
            return this;
        }

        public CPUIComponents build()
        {
            return new CPUIComponents(context, debug);
        }
    }
}
