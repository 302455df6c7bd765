/*
 * Splits the list in place: all group "1" items are taken out and relabelled "3", then each is
 * merged back among the remaining items so that uids stay in descending order. The result is
 * printed as "uid: group" lines.
 */
package com.milevia.magickey.test;

import java.util.ArrayList;
import java.util.Iterator;

public class posofflineTest {

    public static void main(String[] args) {
        ArrayList<Item> data = new ArrayList<Item>();
        data.add(new Item("1",7));
        data.add(new Item("1",4));
        data.add(new Item("1",0));
        data.add(new Item("1",1));
        data.add(new Item("2",6));
        data.add(new Item("2",5));
        data.add(new Item("2",3));
        data.add(new Item("2",2));

        // The count starts at the number of group "1" items and drops once per removal. Here it
        // reaches 0, so the first merge scan starts at the head of the list.
        int index = 4;
        ArrayList<Item> tmp = new ArrayList<Item>();
        Iterator<Item> iterator = data.iterator();
        while (iterator.hasNext()){
            Item item = iterator.next();
            if(item.group.equals("1")){
                item.group = "3";
                iterator.remove();
                index--;
                tmp.add(item);
            }
        }

        // The items are re-inserted in their original order. Trace: 7 goes before 6 at 0, 4 goes
        // before 3 at 3, 0 finds no smaller uid and is appended, and 1 goes before 0. The list
        // ends as 7,6,5,4,3,2,1,0.
        for(Item item : tmp){
            boolean success = false;
            for(int i=index;i<data.size();i++){
                if (data.get(i).uid >= item.uid) {
                    continue;
                }
                else {
                    data.add(i,item);
                    // Scanning resumes just after the inserted item. This is correct only because
                    // the tmp uids that are placed this way keep decreasing.
                    index = i+1;
                    success = true;
                    break;
                }

            }
            // No remaining uid is smaller than this one, so it goes at the end and later scans
            // start from there.
            if(!success){
                index = data.size();
                data.add(item);
            }
        }


        for (Item item : data){
            System.out.println(item.uid+": "+item.group);
        }

    }


    static class Item {
        public String group;
        public int uid;
        public Item(String group, int uid) {
            this.group = group;
            this.uid = uid;
        }
    }


}
