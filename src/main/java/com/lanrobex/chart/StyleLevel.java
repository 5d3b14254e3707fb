/*
 * Pairs one level's paragraph and character properties with a level index, taken either from a
 * parsed record or from built-in defaults keyed by a style code and level number. The defaults
 * constructor fills fields through the setters, then overwrites each mask with a fixed value, so
 * the mask, not the setters, decides which fields are serialized. Only style codes 5 and above set
 * a level index, matching OutlineStyle, which writes the index only for those codes. Unlisted
 * codes or levels leave both property objects at their defaults with zero paragraph masks.
 */
package com.lanrobex.chart;

public final class StyleLevel {
    public ParagraphProperties paragraphProps;
    public CharacterProperties characterProps;
    /**
     * Written and read only for style codes 5 and up; for other codes it stays 0.
     */
    short levelIndex;

    /**
     * Level 0 of codes 0, 1, 2 and 4 gets a full set of fields, while higher levels set only a
     * few. A type and level pair with no case falls through every switch and leaves the paragraph
     * mask at zero, so the paragraph part serializes as the mask alone.
     */
    public StyleLevel(int type, int level) {
        this.paragraphProps = new ParagraphProperties();
        this.characterProps = new CharacterProperties();
        // These locals only shorten the calls; they refer to the same objects as the fields.
        ParagraphProperties paragraphProperties;
        CharacterProperties characterProperties;

        switch (type) {
            case 0:
                switch (level) {
                    // Only level 0 is defined for code 0, matching the single level OutlineStyle
                    // allocates for it.
                    case 0:
                        paragraphProperties = this.paragraphProps;
                        paragraphProperties.setBulletChar((short) 8226);
                        paragraphProperties.setBorderColor(new Color2(-16777216));
                        paragraphProperties.setLowFlags((short) 0);
                        paragraphProperties.setAlignment((short) 0);
                        paragraphProperties.setWidthPercent((short) 100);
                        paragraphProperties.setDefaultTab((short) 576);
                        paragraphProperties.setKeepLines((short) 0);
                        paragraphProperties.setLineSpacing((short) 0);
                        paragraphProperties.setSpaceAfter((short) 0);
                        paragraphProperties.setRightIndent((short) 100);
                        paragraphProperties.setSpaceBefore((short) 0);
                        paragraphProperties.setFirstLineIndent((short) 0);
                        paragraphProperties.setTabStops(new TabStops());
                        paragraphProperties.setLeftIndent((short) 1);
                        paragraphProperties.setOutlineLevel((short) 0);
                        paragraphProperties.setNumbering(new Numbering((short) 7));
                        // This assignment replaces the mask the setters built, including bits they
                        // set as side effects. A setter call here changes the output only if this
                        // mask covers its bit.
                        paragraphProperties.presentFlags = 4193791;

                        characterProperties = this.characterProps;
                        characterProperties.setHighlight((short) 0);
                        characterProperties.setColor(new Color2(50331648));
                        characterProperties.setUnderline((short) 0);
                        characterProperties.setFontSize((short) 44);
                        characterProperties.setFontFlags((short) 0);
                        characterProperties.setFontStyle((short) 1);
                        characterProperties.setSuperscript((short) 0);
                        characterProperties.setKerning((short) -1);
                        // As with the paragraph mask, the character mask is replaced by a fixed
                        // value after the setters run.
                        characterProperties.flags = 15728639;
                }
                break;
            // Code 2 level 0 matches the code 0 defaults except for a left indent of 0, a
            // first-line indent of 30, a font size of 12 and the colour value.
            case 2:
                switch (level) {
                    case 0:
                        paragraphProperties = this.paragraphProps;
                        paragraphProperties.setBulletChar((short) 8226);
                        paragraphProperties.setBorderColor(new Color2(-16777216));
                        paragraphProperties.setLowFlags((short) 0);
                        paragraphProperties.setAlignment((short) 0);
                        paragraphProperties.setWidthPercent((short) 100);
                        paragraphProperties.setDefaultTab((short) 576);
                        paragraphProperties.setKeepLines((short) 0);
                        paragraphProperties.setLineSpacing((short) 0);
                        paragraphProperties.setSpaceAfter((short) 0);
                        paragraphProperties.setRightIndent((short) 100);
                        paragraphProperties.setSpaceBefore((short) 0);
                        paragraphProperties.setFirstLineIndent((short) 30);
                        paragraphProperties.setTabStops(new TabStops());
                        paragraphProperties.setLeftIndent((short) 0);
                        paragraphProperties.setOutlineLevel((short) 0);
                        paragraphProperties.setNumbering(new Numbering((short) 7));
                        paragraphProperties.presentFlags = 4193791;

                        characterProperties = this.characterProps;
                        characterProperties.setHighlight((short) 0);
                        characterProperties.setColor(new Color2(16777216));
                        characterProperties.setUnderline((short) 0);
                        characterProperties.setFontSize((short) 12);
                        characterProperties.setFontFlags((short) 0);
                        characterProperties.setFontStyle((short) 1);
                        characterProperties.setSuperscript((short) 0);
                        characterProperties.setKerning((short) -1);
                        characterProperties.flags = 15728639;
                        break;
                    // Levels 1 to 4 replace the mask with one of only two bits. Nothing is
                    // inherited from level 0, since each level has its own property objects.
                    case 1:
                        paragraphProperties = this.paragraphProps;
                        paragraphProperties.setLineSpacing((short) 288);
                        paragraphProperties.setSpaceAfter((short) 288);
                        // 1280 is 256 plus 1024, the space-after and line-spacing bits, so exactly
                        // the two values set above are written. Both step by 288 per level, from
                        // 288 at level 1 to 1152 at level 4.
                        paragraphProperties.presentFlags = 1280;

                        // A zero character mask selects no character fields for this level.
                        this.characterProps.flags = 0;
                        break;
                    case 2:
                        paragraphProperties = this.paragraphProps;
                        paragraphProperties.setLineSpacing((short) 576);
                        paragraphProperties.setSpaceAfter((short) 576);
                        paragraphProperties.presentFlags = 1280;

                        this.characterProps.flags = 0;
                        break;
                    case 3:
                        paragraphProperties = this.paragraphProps;
                        paragraphProperties.setLineSpacing((short) 864);
                        paragraphProperties.setSpaceAfter((short) 864);
                        paragraphProperties.presentFlags = 1280;

                        this.characterProps.flags = 0;
                        break;
                    case 4:
                        paragraphProperties = this.paragraphProps;
                        paragraphProperties.setLineSpacing((short) 1152);
                        paragraphProperties.setSpaceAfter((short) 1152);
                        paragraphProperties.presentFlags = 1280;

                        this.characterProps.flags = 0;
                }
                break;
            case 1:
                switch (level) {
                    case 0:
                        paragraphProperties = this.paragraphProps;
                        paragraphProperties.setBulletChar((short) 8226);
                        paragraphProperties.setBorderColor(new Color2(-16777216));
                        // Unlike the other full level-0 defaults, the low flag word here is 1, the
                        // space after is 216 and the first-line indent is 20.
                        paragraphProperties.setLowFlags((short) 1);
                        paragraphProperties.setAlignment((short) 0);
                        paragraphProperties.setWidthPercent((short) 100);
                        paragraphProperties.setDefaultTab((short) 576);
                        paragraphProperties.setKeepLines((short) 0);
                        paragraphProperties.setLineSpacing((short) 0);
                        paragraphProperties.setSpaceAfter((short) 216);
                        paragraphProperties.setRightIndent((short) 100);
                        paragraphProperties.setSpaceBefore((short) 0);
                        paragraphProperties.setFirstLineIndent((short) 20);
                        paragraphProperties.setTabStops(new TabStops());
                        paragraphProperties.setLeftIndent((short) 0);
                        paragraphProperties.setOutlineLevel((short) 0);
                        paragraphProperties.setNumbering(new Numbering((short) 7));
                        paragraphProperties.presentFlags = 4193791;

                        characterProperties = this.characterProps;
                        characterProperties.setHighlight((short) 0);
                        characterProperties.setColor(new Color2(16777216));
                        characterProperties.setUnderline((short) 0);
                        characterProperties.setFontSize((short) 32);
                        characterProperties.setFontFlags((short) 0);
                        characterProperties.setFontStyle((short) 1);
                        characterProperties.setSuperscript((short) 0);
                        characterProperties.setKerning((short) -1);
                        characterProperties.flags = 15728639;
                        break;
                    case 1:
                        paragraphProperties = this.paragraphProps;
                        paragraphProperties.setBulletChar((short) 8211);
                        paragraphProperties.setLineSpacing((short) 288);
                        paragraphProperties.setSpaceAfter((short) 468);
                        // 1408 is 1280 plus 128, adding the bullet bit to the space-after and
                        // line-spacing bits set above.
                        paragraphProperties.presentFlags = 1408;

                        characterProperties = this.characterProps;
                        characterProperties.setFontSize((short) 28);
                        // Fixed mask set after the font size; what its bits select is defined by
                        // CharacterProperties.
                        characterProperties.flags = 131072;
                        break;
                    case 2:
                        paragraphProperties = this.paragraphProps;
                        paragraphProperties.setBulletChar((short) 8226);
                        paragraphProperties.setLineSpacing((short) 576);
                        paragraphProperties.setSpaceAfter((short) 720);
                        paragraphProperties.presentFlags = 1408;

                        characterProperties = this.characterProps;
                        characterProperties.setFontSize((short) 24);
                        characterProperties.flags = 131072;
                        break;
                    case 3:
                        paragraphProperties = this.paragraphProps;
                        paragraphProperties.setBulletChar((short) 8211);
                        paragraphProperties.setLineSpacing((short) 864);
                        paragraphProperties.setSpaceAfter((short) 1008);
                        paragraphProperties.presentFlags = 1408;

                        characterProperties = this.characterProps;
                        characterProperties.setFontSize((short) 20);
                        characterProperties.flags = 131072;
                        break;
                    case 4:
                        paragraphProperties = this.paragraphProps;
                        paragraphProperties.setBulletChar((short) 187);
                        paragraphProperties.setLineSpacing((short) 1152);
                        paragraphProperties.setSpaceAfter((short) 1296);
                        // Level 4 keeps a bullet but sets a zero character mask, unlike levels 1
                        // to 3.
                        paragraphProperties.presentFlags = 1408;

                        this.characterProps.flags = 0;
                }
                break;
            // Code 4 repeats the code 2 paragraph pattern, with level 0 using a first-line indent
            // of 0 and a font size of 18.
            case 4:
                switch (level) {
                    case 0:
                        paragraphProperties = this.paragraphProps;
                        paragraphProperties.setBulletChar((short) 8226);
                        paragraphProperties.setBorderColor(new Color2(-16777216));
                        paragraphProperties.setLowFlags((short) 0);
                        paragraphProperties.setAlignment((short) 0);
                        paragraphProperties.setWidthPercent((short) 100);
                        paragraphProperties.setDefaultTab((short) 576);
                        paragraphProperties.setKeepLines((short) 0);
                        paragraphProperties.setLineSpacing((short) 0);
                        paragraphProperties.setSpaceAfter((short) 0);
                        paragraphProperties.setRightIndent((short) 100);
                        paragraphProperties.setSpaceBefore((short) 0);
                        paragraphProperties.setFirstLineIndent((short) 0);
                        paragraphProperties.setTabStops(new TabStops());
                        paragraphProperties.setLeftIndent((short) 0);
                        paragraphProperties.setOutlineLevel((short) 0);
                        paragraphProperties.setNumbering(new Numbering((short) 7));
                        paragraphProperties.presentFlags = 4193791;

                        characterProperties = this.characterProps;
                        characterProperties.setHighlight((short) 0);
                        characterProperties.setColor(new Color2(16777216));
                        characterProperties.setUnderline((short) 0);
                        characterProperties.setFontSize((short) 18);
                        characterProperties.setFontFlags((short) 0);
                        characterProperties.setFontStyle((short) 1);
                        characterProperties.setSuperscript((short) 0);
                        characterProperties.setKerning((short) -1);
                        characterProperties.flags = 15728639;
                        break;
                    case 1:
                        paragraphProperties = this.paragraphProps;
                        paragraphProperties.setLineSpacing((short) 288);
                        paragraphProperties.setSpaceAfter((short) 288);
                        paragraphProperties.presentFlags = 1280;

                        this.characterProps.flags = 0;
                        break;
                    case 2:
                        paragraphProperties = this.paragraphProps;
                        paragraphProperties.setLineSpacing((short) 576);
                        paragraphProperties.setSpaceAfter((short) 576);
                        paragraphProperties.presentFlags = 1280;

                        this.characterProps.flags = 0;
                        break;
                    case 3:
                        paragraphProperties = this.paragraphProps;
                        paragraphProperties.setLineSpacing((short) 864);
                        paragraphProperties.setSpaceAfter((short) 864);
                        paragraphProperties.presentFlags = 1280;

                        this.characterProps.flags = 0;
                        break;
                    case 4:
                        paragraphProperties = this.paragraphProps;
                        paragraphProperties.setLineSpacing((short) 1152);
                        paragraphProperties.setSpaceAfter((short) 1152);
                        paragraphProperties.presentFlags = 1280;

                        this.characterProps.flags = 0;
                }
                break;
            case 5:
                switch (level) {
                    case 0:
                        // For code 5 the level index equals the level number, and OutlineStyle
                        // writes it ahead of the properties.
                        this.levelIndex = 0;
                        paragraphProperties = this.paragraphProps;
                        paragraphProperties.setLowFlags((short) 0);
                        paragraphProperties.setSpaceAfter((short) 0);
                        paragraphProperties.setLeftIndent((short) 1);
                        // 2305 is 1 plus 256 plus 2048: the presence bit that setLowFlags turns
                        // on, plus the space-after and left-indent bits, matching the three
                        // setters above. Space after grows by 288 per level.
                        paragraphProperties.presentFlags = 2305;

                        this.characterProps.flags = 0;
                        break;
                    case 1:
                        this.levelIndex = 1;
                        paragraphProperties = this.paragraphProps;
                        paragraphProperties.setLowFlags((short) 0);
                        paragraphProperties.setSpaceAfter((short) 288);
                        paragraphProperties.setLeftIndent((short) 1);
                        paragraphProperties.presentFlags = 2305;

                        this.characterProps.flags = 0;
                        break;
                    case 2:
                        this.levelIndex = 2;
                        paragraphProperties = this.paragraphProps;
                        paragraphProperties.setLowFlags((short) 0);
                        paragraphProperties.setSpaceAfter((short) 576);
                        paragraphProperties.setLeftIndent((short) 1);
                        paragraphProperties.presentFlags = 2305;

                        this.characterProps.flags = 0;
                        break;
                    case 3:
                        this.levelIndex = 3;
                        paragraphProperties = this.paragraphProps;
                        paragraphProperties.setLowFlags((short) 0);
                        paragraphProperties.setSpaceAfter((short) 864);
                        paragraphProperties.setLeftIndent((short) 1);
                        paragraphProperties.presentFlags = 2305;

                        this.characterProps.flags = 0;
                        break;
                    case 4:
                        this.levelIndex = 4;
                        paragraphProperties = this.paragraphProps;
                        paragraphProperties.setLowFlags((short) 0);
                        paragraphProperties.setSpaceAfter((short) 1152);
                        paragraphProperties.setLeftIndent((short) 1);
                        paragraphProperties.presentFlags = 2305;

                        this.characterProps.flags = 0;
                }
                break;
            case 6:
                switch (level) {
                    case 0:
                        this.levelIndex = 0;
                        // Code 6 has a single level with both masks zero, so only the index and
                        // the property masks are written.
                        this.paragraphProps.presentFlags = 0;
                        this.characterProps.flags = 0;
                }
                break;
            case 7:
                switch (level) {
                    case 0:
                        this.levelIndex = 0;
                        // Code 7 writes no paragraph fields; only the font size changes, from 28
                        // down to 18, with levels 3 and 4 equal.
                        this.paragraphProps.presentFlags = 0;

                        characterProperties = this.characterProps;
                        characterProperties.setFontSize((short) 28);
                        characterProperties.flags = 131072;
                        break;
                    case 1:
                        this.levelIndex = 1;
                        this.paragraphProps.presentFlags = 0;

                        characterProperties = this.characterProps;
                        characterProperties.setFontSize((short) 24);
                        characterProperties.flags = 131072;
                        break;
                    case 2:
                        this.levelIndex = 2;
                        this.paragraphProps.presentFlags = 0;

                        characterProperties = this.characterProps;
                        characterProperties.setFontSize((short) 20);
                        characterProperties.flags = 131072;
                        break;
                    case 3:
                        this.levelIndex = 3;
                        this.paragraphProps.presentFlags = 0;

                        characterProperties = this.characterProps;
                        characterProperties.setFontSize((short) 18);
                        characterProperties.flags = 131072;
                        break;
                    case 4:
                        this.levelIndex = 4;
                        this.paragraphProps.presentFlags = 0;

                        characterProperties = this.characterProps;
                        characterProperties.setFontSize((short) 18);
                        characterProperties.flags = 131072;
                }
                break;
            case 8:
                switch (level) {
                    case 0:
                        // Code 8 follows the code 7 pattern with smaller sizes, 24 down to 16.
                        this.levelIndex = 0;
                        this.paragraphProps.presentFlags = 0;

                        characterProperties = this.characterProps;
                        characterProperties.setFontSize((short) 24);
                        characterProperties.flags = 131072;
                        break;
                    case 1:
                        this.levelIndex = 1;
                        this.paragraphProps.presentFlags = 0;

                        characterProperties = this.characterProps;
                        characterProperties.setFontSize((short) 20);
                        characterProperties.flags = 131072;
                        break;
                    case 2:
                        this.levelIndex = 2;
                        this.paragraphProps.presentFlags = 0;

                        characterProperties = this.characterProps;
                        characterProperties.setFontSize((short) 18);
                        characterProperties.flags = 131072;
                        break;
                    case 3:
                        this.levelIndex = 3;
                        this.paragraphProps.presentFlags = 0;

                        characterProperties = this.characterProps;
                        characterProperties.setFontSize((short) 16);
                        characterProperties.flags = 131072;
                        break;
                    case 4:
                        this.levelIndex = 4;
                        this.paragraphProps.presentFlags = 0;

                        characterProperties = this.characterProps;
                        characterProperties.setFontSize((short) 16);
                        characterProperties.flags = 131072;
                }
                break;
        }
    }

    /**
     * Used by the OutlineStyle parser; the objects are stored as given, not copied.
     */
    public StyleLevel(short levelIndex, ParagraphProperties paragraphProperties, CharacterProperties characterProperties) {
        this.levelIndex = levelIndex;
        this.paragraphProps = paragraphProperties;
        this.characterProps = characterProperties;
    }

    public final ParagraphProperties getParagraphProps() {
        return paragraphProps;
    }
}
