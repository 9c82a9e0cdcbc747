/*
 * Holds a three-level tree of feedback choices: a reason has scenes, and each scene has subtypes.
 * Each level carries an id, a description map and flags that the presenter reads to choose the
 * next step. The lists and maps start empty and are filled through the references the getters
 * return.
 */
package com.ixtafen.feedback.internal;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class FeedbackReason {
  private final String reasonId;
  private final Map descriptions;
  private final List scenes;
  private final boolean custom;

  FeedbackReason(String reasonId, boolean custom) {
    this.descriptions = new ArrayMap<>();
    this.scenes = new ArrayList<>();
    this.reasonId = reasonId;
    this.custom = custom;
  }

  Map getDescriptions() {
    return descriptions;
  }

  String getReasonId() {
    return reasonId;
  }

  List getScenes() {
    return scenes;
  }

  /**
   * A reason is terminal when it has no scenes and is not custom.
   */
  public boolean isTerminal() {
    return scenes.isEmpty() && !custom;
  }

  public boolean isCustom() {
    return custom;
  }

  /**
   * True only for one fixed reason id.
   */
  public boolean isOtherReason() {
    return "xd45kd8jfn661jqa".equals(reasonId);
  }

  @Override
  public String toString() {
    return "FeedbackReason{id=" + reasonId + ", descriptions=" + descriptions + ", scenes=" + scenes + "}";
  }

  /**
   * A multi-select scene skips its subtypes in the presenter and goes straight to the free-text
   * panel.
   */
  static final class Scene {
    private final String sceneId;
    private final Map descriptions;
    private final List subtypes;
    private final boolean multiSelect;

    Scene(String sceneId, boolean multiSelect) {
      this.descriptions = new ArrayMap<>();
      this.subtypes = new ArrayList<>();
      this.sceneId = sceneId;
      this.multiSelect = multiSelect;
    }

    Map getDescriptions() {
      return descriptions;
    }

    public String getSceneId() {
      return sceneId;
    }

    List getSubtypes() {
      return subtypes;
    }

    public boolean isMultiSelect() {
      return multiSelect;
    }

    /**
     * True only for one fixed scene id; after a subtype in this scene, the presenter opens the
     * free-text panel.
     */
    public boolean isOtherScene() {
      return "i75prmjxx42t7mya".equals(sceneId);
    }

    @Override
    public String toString() {
      return "Scene{id=" + sceneId + ", descriptions=" + descriptions + ", subtypes=" + subtypes + "}";
    }
  }

  /**
   * A leaf choice; other marks subtypes that lead to the free-text panel.
   */
  static final class Subtype {
    private final String subtypeId;
    private final Map descriptions;
    private final boolean other;

    Subtype(String subtypeId, boolean other) {
      this.descriptions = new ArrayMap<>();
      this.subtypeId = subtypeId;
      this.other = other;
    }

    Map getDescriptions() {
      return descriptions;
    }

    String getSubtypeId() {
      return subtypeId;
    }

    public boolean isOther() {
      return other;
    }

    @Override
    public String toString() {
      return "Subtype{id=" + subtypeId + ", descriptions=" + descriptions + "}";
    }
  }
}
