/*
 * Maps each model type to the name of its configuration file. The map is a SparseArray keyed by
 * the enum ordinal and is filled once by a static initializer. getConfigFile looks up a type by
 * its ordinal.
 */
package com.samsung.plmgen;

import android.util.SparseArray;

public class PLMGenConstants {

    public static class Config{

        private static final String CONFIG_FILE_OWC = "config_owc.txt";
        private static final String CONFIG_FILE_LIST = "config_list.txt";
        private static final String CONFIG_FILE_CARMODE = "config_carmode.txt";
        private static final String CONFIG_FILE_OWA = "config_owa.txt";
        private static final String CONFIG_FILE_SVOICE = "config.txt";

        /**
         * Its initial capacity equals the number of ModelType values, so every type fits without
         * growing. Keys are ordinals, so reordering the enum changes the keys but not the lookups,
         * because both sides use ordinal().
         */
        private static final SparseArray<String> mConfigFileMap = new SparseArray<> ( BuildCmd.ModelType.values().length );
        private static boolean isMapCreated = false;

        static{
            createMap();
        }

        private static void createMap(){

            mConfigFileMap.put( BuildCmd.ModelType.SVOICE.ordinal(), CONFIG_FILE_SVOICE );
            mConfigFileMap.put( BuildCmd.ModelType.OWC.ordinal(), CONFIG_FILE_OWC );
            mConfigFileMap.put( BuildCmd.ModelType.LIST_COMMAND.ordinal(), CONFIG_FILE_LIST );
            mConfigFileMap.put( BuildCmd.ModelType.CARMODE.ordinal(), CONFIG_FILE_CARMODE );
            mConfigFileMap.put( BuildCmd.ModelType.OWA.ordinal(), CONFIG_FILE_OWA );
            isMapCreated = true;
        }

        /**
         * Returns null for a ModelType that has no entry. A null type throws NullPointerException
         * when ordinal() is called.
         */
        public static String getConfigFile( BuildCmd.ModelType type ){
            // createMap puts the same five entries each time, so running it again would leave the
            // map unchanged.
            if ( !isMapCreated ){
                createMap();
            }
            return mConfigFileMap.get( type.ordinal() );
        }

    }

}
