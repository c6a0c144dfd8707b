/*
 * Lists the kinds of template slot; ReplaceMedia stores these as parcel ordinals.
 */
package com.lannerex.supervision.library.alvaza.model.template;

public enum ReplaceType {
    TypeTitle,
    TypeScene,
    TypePip,
    TypeWord,
    TypeWater,
    TypeEnding,
    TypeCover
}
