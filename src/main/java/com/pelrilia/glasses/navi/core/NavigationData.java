/*
 * Plain mutable holders for navigation values, with public fields and no validation. POI pairs a
 * name with a PointLLA, and Location wraps a PointLLA with bearing, accuracy, timestamp,
 * declination, an index and an int type. Point3D holds x, y, z on its own.
 */
package com.pelrilia.glasses.navi.core;

/**
 * 导航相关的数据类
 */
public class NavigationData {

  /**
   * POI信息
   */
  public static class POI {
    public String name;
    public PointLLA point;

    /**
     * Stores the given PointLLA reference itself, so later changes to that object show through
     * this POI.
     */
    public POI(String name, PointLLA point) {
      this.name = name;
      this.point = point;
    }
  }

  /**
   * 三维坐标点
   */
  public static class Point3D {
    public double x;
    public double y;
    public double z;

    public Point3D(double x, double y, double z) {
      this.x = x;
      this.y = y;
      this.z = z;
    }
  }

  /**
   * 经纬度坐标点
   */
  public static class PointLLA {
    public double latitude;
    public double longitude;
    public double altitude;

    public PointLLA(double latitude, double longitude, double altitude) {
      this.latitude = latitude;
      this.longitude = longitude;
      this.altitude = altitude;
    }
  }

  /**
   * 位置信息
   */
  public static class Location {
    public int index;
    public PointLLA pointLLA;
    public float bearing;
    public float accuracy;
    public long timestamp;
    public float declination;
    public int type;

    /**
     * Assigns arguments as given, so a null pointLLA is kept as null.
     */
    public Location(int index, PointLLA pointLLA, float bearing, float accuracy, long timestamp, float declination, int type) {
      this.index = index;
      this.pointLLA = pointLLA;
      this.bearing = bearing;
      this.accuracy = accuracy;
      this.timestamp = timestamp;
      this.declination = declination;
      this.type = type;
    }
  }

}
