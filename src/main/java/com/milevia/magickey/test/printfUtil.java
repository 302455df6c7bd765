/*
 * Small console experiments. main parses a fixed JSON string and prints its "tts" text only when
 * the key exists and is not blank; on any exception it prints the exception message instead. The
 * private helpers try list removal by identity, Gson serialisation of a request object, and
 * DecimalFormat rounding.
 */
package com.milevia.magickey.test;

import com.milevia.magickey.http.request.RequestDoScanLoginSys;
import com.milevia.magickey.tool.util.GsonUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class printfUtil {
    public static void main(String[] args) {

        try {
            String a = "{\"tts\":\"测试语音播报\",\"message\":\"*\"}";
            JSONObject jsonObject=new JSONObject(a);
            // has() is checked first because getString throws a JSONException for a missing key.
            if (jsonObject.has("tts") && jsonObject.getString("tts") != null
                    && !jsonObject.getString("tts").trim().equals("")) {
                System.out.print( "onPushMsg==>"+jsonObject.getString("tts"));
            }
        } catch (Exception e) {
            System.out.print("onPushMsg==>"+e.getMessage());
        }

    }

    private static void test0() {
        ArrayList<Ts> list = new ArrayList<Ts>();
        ArrayList<Ts> list1 = new ArrayList<Ts>();
        ArrayList<Ts> list2 = new ArrayList<Ts>();

        Ts t0 = new Ts("s");
        Ts t1 = new Ts("b");
        Ts t2 = new Ts("t");

        list.add(t0);
        list.add(t1);
        list.add(t2);

        list1.add(t1);
        list1.add(t2);

        list2.add(list.get(1));

        // Ts does not override equals, so removeAll matches by reference. Only t1 leaves list,
        // which prints "s t", while list1 still prints "b t".
        list.removeAll(list2);

        for (Ts item : list) {
            System.out.print(item.st + " ");
        }

        System.out.print("\n");

        for (Ts item : list1) {
            System.out.print(item.st + " ");
        }
    }

    static class Ts {
        public String st;

        public Ts(String st) {
            this.st = st;
        }
    }

    private static void test1() {
        RequestDoScanLoginSys requestDoScanLogin = new RequestDoScanLoginSys();
        requestDoScanLogin.setToken("tilk");
        requestDoScanLogin.setUuid("978e");

        // The request's fields are serialised through the shared Gson instance.
        String result =  GsonUtil.getInstance().toJson(requestDoScanLogin);
        System.out.println(result);

    }

    private static void test2()
    {
        // With the pattern "#" there are no fraction digits, and DecimalFormat rounds HALF_EVEN by
        // default, so 223.22 prints "223".
        DecimalFormat df = new DecimalFormat( "#" );
        System.out.println(df.format(223.22));
    }

}
