/*
 * Lists the effect-strip filters. EffectFilters maps each I_* constant to LOOKS by ordinal minus
 * one, so their order matters.
 */
package app.filter.model;

/**
 * The 21 filters of the editor's effect strip, in the order of FilterResources.filterNames.
 */
public enum FilterType {
    WHITE_BALANCE, I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL, I_LOMO,
    I_LORDKELVIN, I_NASHVILLE, I_RISE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA, I_XPROII,
    MONOCHROME, VIGNETTE, GRAYSCALE, SEPIA
}
