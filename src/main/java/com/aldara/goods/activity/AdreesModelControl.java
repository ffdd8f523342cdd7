/*
 * Holds the selected destination address in a static field so that one screen can set it and
 * another can read it after a result comes back; the static accessor creates a shared instance
 * lazily.
 */
package com.aldara.goods.activity;

import com.aldara.goods.model.GetEndAdreesModel;

public class AdreesModelControl {
    public static GetEndAdreesModel adreesModel;
    public   static AdreesModelControl adreesModelContro;

    public  static AdreesModelControl AdreesModelContro(){
        if(adreesModelContro==null){
            adreesModelContro=new AdreesModelControl();
        }
         return  adreesModelContro;
    }

    public static GetEndAdreesModel getAdreesModel() {
        return adreesModel;
    }

    public static void setAdreesModel(GetEndAdreesModel adreesModel) {
        AdreesModelControl.adreesModel = adreesModel;
    }
}
