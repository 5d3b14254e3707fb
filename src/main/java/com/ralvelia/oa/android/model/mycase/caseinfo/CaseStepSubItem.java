/*
 * One step of a case flow: two texts read by Gson from topText and bottomText, serializable with a
 * fixed version id.
 */
package com.ralvelia.oa.android.model.mycase.caseinfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 流程的一项
 */
public class CaseStepSubItem implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName(value = "topText")
    public String topText;
    @SerializedName(value = "bottomText")
    public String bottomText;
}
