/*
 * Holds a food group's code and its two descriptions. All three are set together by the
 * constructor and can be changed one at a time through the setters.
 */
package com.zentezo.model;

public class FoodGroupTabData
{
    private String fdGrpCD;
    private String fdGrpDesc;
    private String fdGrpDesc_ar;
    
    /**
     * Stores the three values as passed, null included. Because this is the only constructor,
     * every instance starts from explicit values.
     */
    public FoodGroupTabData(String fdGrpCD, String fdGrpDesc, String fdGrpDesc_ar)
    {
        this.fdGrpCD = fdGrpCD;
        this.fdGrpDesc = fdGrpDesc;
        this.fdGrpDesc_ar = fdGrpDesc_ar;
    }
    
    public String getFdGrpCD()
    {
        return fdGrpCD;
    }
    
    public String getFdGrpDesc()
    {
        return fdGrpDesc;
    }
    
    public String getFdGrpDesc_ar()
    {
        return fdGrpDesc_ar;
    }
    
    /**
     * Each setter replaces one value and leaves the other two alone, so the code and descriptions
     * can drift apart if only one is updated.
     */
    public void setFdGrpCD(String fdGrpCD)
    {
        this.fdGrpCD = fdGrpCD;
    }
    
    public void setFdGrpDesc(String fdGrpDesc)
    {
        this.fdGrpDesc = fdGrpDesc;
    }
    
    public void setFdGrpDesc_ar(String fdGrpDesc_ar)
    {
        this.fdGrpDesc_ar = fdGrpDesc_ar;
    }
    
}
