package com.bytedance.ies.nle.editor_jni;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SWIG wrapper of class type NLEModel in the closed NLE video-editing engine (native library not available).
 * Its fields live in the node's property map (see NLENode); nothing is rendered.
 */
public class NLEModel extends NLENode {
  public NLEModel(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public NLEModel() {
    this(0, true);
  }

  public static long getCPtr(NLEModel obj) {
    return NLENode.getCPtr(obj);
  }

  public static NLEModel dynamicCast(NLENode node) {
    return cast(node, NLEModel.class);
  }

  public List<NLETrack> getTracks() {
    return new ArrayList<>(this.<NLETrack>propList("tracks"));
  }

  public NLEVideoFrameModel getCover() {
    return prop("cover", (NLEVideoFrameModel) null);
  }

  public void setCover(NLEVideoFrameModel value) {
    setProp("cover", value);
  }

  public String getAlignMode() {
    return prop("alignMode", (String) "");
  }

  public void setAlignMode(String value) {
    setProp("alignMode", value);
  }

  public void addTrack(NLETrack track) {
    this.<NLETrack>propList("tracks").add(track);
  }

  public boolean removeTrack(NLETrack track) {
    return this.<NLETrack>propList("tracks").remove(track);
  }

  public void clearTrack() {
    this.<NLETrack>propList("tracks").clear();
  }

  public List<NLETrack> getSortedTracks() {
    List<NLETrack> sorted = new ArrayList<>(getTracks());
    sorted.sort((a, b) -> Integer.compare(a.getLayer(), b.getLayer()));
    return sorted;
  }

  /** The track marked main, else the first video track; null when there is none. */
  public NLETrack getMainTrack() {
    NLETrack firstVideo = null;
    for (NLETrack track : getTracks()) {
      if (track.getMainTrack()) return track;
      if (firstVideo == null && track.getTrackType() == NLETrackType.VIDEO) firstVideo = track;
    }
    return firstVideo;
  }

  public long getDuration() {
    long end = 0;
    for (NLETrack track : getTracks()) end = Math.max(end, track.getMeasuredEndTime());
    return end;
  }

  public List<NLEResourceNode> getAllResources() {
    List<NLEResourceNode> out = new ArrayList<>();
    for (NLETrack track : getTracks()) {
      for (NLETrackSlot slot : track.getSlots()) {
        if (slot.getMainSegment() != null && slot.getMainSegment().getResource() != null) out.add(slot.getMainSegment().getResource());
      }
    }
    return out;
  }
}
