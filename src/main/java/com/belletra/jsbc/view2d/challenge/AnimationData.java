package com.belletra.jsbc.view2d.challenge;

/**
 * Data of the PK result animation. MainControl only creates it (createAnimationData, which nothing calls) and
 * reads nothing from it, so it holds no fields.
 */
public class AnimationData {
}
