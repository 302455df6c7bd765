/*
 * Face status result with data as a string; DataBean's status defaults to 0.
 */
package com.milevia.magickey.http.result;

public class ResultFaceStatus extends  ResultBase {

    /**
     * info :
     * status : 0
     */

   public String data;

   public static class DataBean {

       public String info;
       public Integer status=0;
   }
}
