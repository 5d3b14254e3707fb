/*
 * Derives chart fills and colors from a theme index from 1 to 48, grouped mostly in bands of
 * eight. Each getter picks a theme slot, an optional shade or tint, and a fill type from the band
 * the index falls in. The inner classes are non-static so they read the same themeIndex.
 * ColorLookup picks a per-series color for the line, effect and text getters. Its AccentShades
 * spreads series over six accent columns, with a gradient by row. Transform amounts are fractions
 * scaled by 100000 and truncated to int.
 */
package com.lanrobex.chart;

import javax.annotation.Nonnull;

public final class ThemeColorScheme implements ColorSource {

    private DarkTextColors darkColors;
    private StyleHolder accentColors;
    private ColorLookup lineColors;
    private ColorPlaceholder lightColors;
    int themeIndex;

    public ThemeColorScheme(int themeIndex) {
        // Requires an index from 1 to 48; the bands below assume that range.
        Checks.check(themeIndex > 0 && themeIndex <= 48);

        this.themeIndex = themeIndex;
        this.darkColors = new DarkTextColors();
        this.lightColors = new ColorPlaceholder();
        this.accentColors = new StyleHolder();
        this.lineColors = new ColorLookup();
    }

    final class DarkTextColors {
        private DarkTextColors() {
        }

        public final SchemeColor getDarkTextFill() {
            // Indexes 1 to 32 use Text1 and 33 to 48 use Dark1; getLineFill and getEffectFill both
            // use this.
            if (themeIndex <= 32) {
                return SchemeColor.of(DrawingContext.ThemeSlot.Text1);
            }

            return SchemeColor.of(DrawingContext.ThemeSlot.Dark1);
        }
    }

    final class StyleHolder {
        private StyleHolder() {
        }
    }

    @Nonnull
    @Override
    public final StyleFill getBackgroundFill() {
        SchemeColor schemeColor;

        // Indexes 1 to 32 take Background1. Indexes 33 and 34 take Dark1 with a 0.2 tint (20000).
        // Indexes 35 to 40 take Accent1 to Accent6 in order, and 41 to 48 take Dark1 with a 0.95
        // tint.
        if (themeIndex > 32) {
            if (themeIndex <= 34) {
                float shade = 0.2f;

                DrawingContext.ThemeSlot slotName = DrawingContext.ThemeSlot.Dark1;
                schemeColor = SchemeColor.of(slotName,
                        ColorTransforms.of(new TintTransform((int)
                                (shade * 100000.0))));
            } else if (themeIndex == 35) {
                schemeColor = SchemeColor.of(
                        DrawingContext.ThemeSlot.Accent1);
            } else if (themeIndex == 36) {
                schemeColor = SchemeColor.of(
                        DrawingContext.ThemeSlot.Accent2);
            } else if (themeIndex == 37) {
                schemeColor = SchemeColor.of(
                        DrawingContext.ThemeSlot.Accent3);
            } else if (themeIndex == 38) {
                schemeColor = SchemeColor.of(
                        DrawingContext.ThemeSlot.Accent4);
            } else if (themeIndex == 39) {
                schemeColor = SchemeColor.of(
                        DrawingContext.ThemeSlot.Accent5);
            } else if (themeIndex == 40) {
                schemeColor = SchemeColor.of(
                        DrawingContext.ThemeSlot.Accent6);
            } else {
                float shade = 0.95f;

                DrawingContext.ThemeSlot slotName = DrawingContext.ThemeSlot.Dark1;
                schemeColor = SchemeColor.of(slotName,
                        ColorTransforms.of(new TintTransform((int)
                                (shade * 100000.0))));
            }
        } else {
            schemeColor = SchemeColor.of(
                    DrawingContext.ThemeSlot.Background1);
        }

        return StyleFill.of(1, schemeColor);
    }

    @Nonnull
    @Override
    public final StyleColor getLineFill() {
        return StyleColor.of(1, this.darkColors.getDarkTextFill());
    }

    @Nonnull
    @Override
    public final StyleColor getEffectFill() {
        return StyleColor.of(1, this.darkColors.getDarkTextFill());
    }

    @Nonnull
    @Override
    public final StyleColor getTextFill() {
        float shade;
        // Indexes up to 40 tint Text1 by 0.5 (50000); 41 to 48 tint it by 0.9.
        if (themeIndex <= 40) {
            shade = 0.5F;
        } else {
            shade = 0.9F;
        }

        return StyleColor.of(1, SchemeColor.of(DrawingContext.ThemeSlot.Text1,
                ColorTransforms.of(new TintTransform((int)
                        (shade * 100000.0)))));
    }

    @Nonnull
    @Override
    public final StyleColor getFillColor(int index, int count) {
        SchemeColor schemeColor;
        // Only 9 to 16 and 33 to 40 get a color here. Those are Light1; Dark1 shaded by half;
        // AccentShades kind 3 for index 34; or the matching accent shaded by half for 35 to 40,
        // where themeIndex - 35 gives 0 to 5 for accentSlot.
        if (themeIndex >= 9 && themeIndex <= 16) {
            schemeColor = SchemeColor.of(DrawingContext.ThemeSlot.Light1);
        } else if (themeIndex == 33) {
            schemeColor = SchemeColor.of(DrawingContext.ThemeSlot.Dark1,
                    ColorTransforms.of(new ShadeTransform((int)
                            (0.5F * 100000.0))));
        } else if (themeIndex == 34) {
            schemeColor = this.lineColors.shades.getShadeColor(3, index, count);
        } else if (themeIndex >= 35 && themeIndex <= 40) {
            schemeColor = SchemeColor.of(accentSlot(themeIndex - 35),
                    ColorTransforms.of(new ShadeTransform((int)
                            (0.5F * 100000.0))));
        } else {
            schemeColor = null;
        }

        // The fill type is 0 for 1 to 8, 17 to 32 and 41 to 48, which are exactly the indexes left
        // with a null color above, and 1 for the rest.
        return StyleColor.of(themeIndex <= 8 || themeIndex > 16 && (themeIndex <= 32 || themeIndex > 40) ? 0 : 1,
                schemeColor);
    }

    @Nonnull
    @Override
    public final StyleFill getLineColor(int index, int count) {
        SchemeColor schemeColor = this.lineColors.lookupColor(index, count);
        int fillType;
        // Type 3 for 17 to 32 and 41 to 48, type 1 otherwise; the color always comes from
        // ColorLookup.
        if (themeIndex > 16 && (themeIndex <= 32 || themeIndex > 40)) {
            fillType = 3;
        } else {
            fillType = 1;
        }

        return StyleFill.of(fillType, schemeColor);
    }

    @Nonnull
    @Override
    public final StyleFill getEffectColor(int index, int count) {
        SchemeColor schemeColor = this.lineColors.lookupColor(index, count);
        int fillType;
        // Only indexes 18, 26 and 42 use type 3 here.
        if (themeIndex == 18 || themeIndex == 26 || themeIndex == 42) {
            fillType = 3;
        } else {
            fillType = 1;
        }

        return StyleFill.of(fillType, schemeColor);
    }

    @Nonnull
    @Override
    public final StyleColor getTextColor(int index, int count) {
        // The text color always has type 1; only the color depends on the index.
        SchemeColor schemeColor = this.lineColors.lookupColor(index, count);
        if (themeIndex > 8 && themeIndex > 24) {
            int style = themeIndex;
        }

        return StyleColor.of(1, schemeColor);
    }

    /**
     * Shade or tint that depends on where {@code index} lies within {@code count}.
     */
    private static ColorTransform gradientTransform(int index, int count) {
        // For an index from 0 to count, the position lies strictly between -0.7 and 0.7. A
        // negative position shades by position + 1, and any other position tints by 1 - position,
        // so both amounts stay above 0.3. For example, index 0 of count 0 gives exactly 0, a full
        // tint of 100000, while index 0 of count 1 gives about -0.233, a shade near 76666.
        float position = (float) (index + 1) / (count + 2) * 1.4F - 0.7F;
        if (position < 0.0F) {
            return new ShadeTransform((int) ((position + 1.0F) * 100000.0));
        }
        return new TintTransform((int) ((1.0F - position) * 100000.0));
    }

    /**
     * Maps 0 to 5 onto Accent1 to Accent6; any other value throws IllegalStateException.
     */
    private static DrawingContext.ThemeSlot accentSlot(int index) {
        switch (index) {
            case 0:
                return DrawingContext.ThemeSlot.Accent1;
            case 1:
                return DrawingContext.ThemeSlot.Accent2;
            case 2:
                return DrawingContext.ThemeSlot.Accent3;
            case 3:
                return DrawingContext.ThemeSlot.Accent4;
            case 4:
                return DrawingContext.ThemeSlot.Accent5;
            case 5:
                return DrawingContext.ThemeSlot.Accent6;
            default:
                throw new IllegalStateException();
        }
    }

    final class ColorPlaceholder {
        private ColorPlaceholder() {
        }
    }

    final class ColorLookup {
        AccentShades shades;

        private ColorLookup() {
            this.shades = new AccentShades();
        }

        /**
         * Indexes 1, 9, 17, 25 and 33 use shade kind 1. Indexes 2, 10, 18, 26, 34 and 42 use kind
         * 2, and index 41 uses kind 4.
         */
        public final SchemeColor lookupColor(int index, int count) {
            int style = themeIndex;
            if (style == 1 || style == 9 || style == 17 || style == 25 || style == 33) {
                return this.shades.getShadeColor(1, index, count);
            }

            if (style == 2 || style == 10 || style == 18 || style == 26 || style == 34 || style == 42) {
                return this.shades.getShadeColor(2, index, count);
            }

            if (style == 41) {
                return this.shades.getShadeColor(4, index, count);
            }

            // Every remaining index has (themeIndex - 1) % 8 between 2 and 7, so the slot index is
            // 0 to 5: index 3 gives Accent1 and index 8 gives Accent6. The gradient here uses the
            // raw series index and count.
            return SchemeColor.of(accentSlot((themeIndex - 1) % 8 - 2),
                    ColorTransforms.of(gradientTransform(index, count)));
        }
    }

    final class AccentShades {
        private AccentShades() {
        }

        // Series are laid out in rows of six: the column picks the base color, the row the gradient.
        public final SchemeColor getShadeColor(int kind, int index, int count) {
            // For index 7 of count 12, the column is 1, the row 1 and the rows 2. The gradient
            // position is then 2/4 * 1.4 - 0.7 = 0, a row tint of 100000.
            int column = index % 6;
            int row = index / 6;
            int rows = count / 6;
            ColorTransform gradient = gradientTransform(row, rows);
            // Kinds 1 and 4 tint Dark1 by a per-column level, and column 5 keeps 0.3. A negative
            // index gives a negative column and reaches the 1.0 branch.
            float level = 0.3F;
            switch (kind) {
                case 1:
                    if (column == 0) {
                        level = 0.885F;
                    } else if (column == 1) {
                        level = 0.55F;
                    } else if (column == 2) {
                        level = 0.78F;
                    } else if (column == 3) {
                        level = 0.925F;
                    } else if (column == 4) {
                        level = 0.7F;
                    } else if (column != 5) {
                        level = 1.0F;
                    }
                    break;
                case 2:
                    // Kind 2 applies only the row gradient to the column's accent.
                    return SchemeColor.of(accentSlot(column), ColorTransforms.of(gradient));
                case 3:
                    // Kind 3 shades the column's accent by half before applying the row gradient.
                    return SchemeColor.of(accentSlot(column),
                            ColorTransforms.of(new ShadeTransform(50000), gradient));
                case 4:
                    if (column == 0) {
                        level = 0.05F;
                    } else if (column == 1) {
                        level = 0.55F;
                    } else if (column == 2) {
                        level = 0.78F;
                    } else if (column == 3) {
                        level = 0.15F;
                    } else if (column == 4) {
                        level = 0.7F;
                    } else if (column != 5) {
                        level = 1.0F;
                    }
                    break;
                default:
                    throw new IllegalStateException();
            }

            // Kinds 1 and 4 end here: the column level becomes a tint on Dark1, followed by the
            // row gradient.
            TintTransform tint = new TintTransform((int) (level * 100000.0));
            return SchemeColor.of(DrawingContext.ThemeSlot.Dark1, ColorTransforms.of(tint, gradient));
        }
    }
}
