package com.cyneno.voissapp.utility;

import android.util.Log;

/**
 * This class is responsible for logging information
 * to the device
 *
 */
public class LogUtilities {
          
    /**
     * Messages pass when LOGLEVEL exceeds the level's threshold: verbose 4, debug 1, warning 2,
     * info 3, error 0. Five enables them all.
     */
    private static final int LOGLEVEL = 5;
            
           /**
            * logs info. level message to console. 
            * @param message the log message
            * 
            */
       public static void LogInfo(String message){
             if(LOGLEVEL > 3 ) {
             Log.i("Artifind", message);
             }
       }
       
       /**
        * logs error and message to console
        * @param methodname name of the method where error occurred
        * @param ex the exception to be displayed
        */
       public static void LogError(String methodname, Exception ex) {
             try {
             if(LOGLEVEL > 0) {
                    LogError(methodname + ":" + ex.getMessage());
            }
} catch (Exception e) {
}
}
       
       public static void LogError(String message){
             if(LOGLEVEL > 0) {
             Log.e("Artifind", message);
         }
    }
       
      
      /**
       * logs debug information to console
       * @param message the debug message
       */
       public static void LogDebug(String message){
              if(LOGLEVEL > 1) {
             Log.d("Artifind", message);
             }
    }
       
       /**
        * logs warning messages to console
        * @param message the warning message
        */
       public static void LogWarning(String message){
             if(LOGLEVEL > 2) {
             Log.w("Artifind", message);
             }
     }
       /**
        * logs verbose message
        * @param message the verbose message
        */
       public static void LogVerbose(String message){
             if(LOGLEVEL > 4) {
             Log.v("Artifind", message);
         }
    }
       
       
}
