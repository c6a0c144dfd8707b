package com.tencent.qqmusic.third.api.contract;

/** Stands in for the QQ Music SDK's data types (closed app SDK): a song as the app's JSON gives it. */
public class Data {
    public static class Song {
        public String id = "";
        public String mid = "";
        public String title = "";
        public Album album;
        public Singer singer;
        public boolean copyRight = true;

        public boolean hasCopyRight() {
            return copyRight;
        }
    }

    public static class Album {
        public String name = "";
    }

    public static class Singer {
        public String name = "";
    }
}
