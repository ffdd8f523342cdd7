/*
 * Holds one menu function button model in a lazily created shared instance, so one screen can set
 * it and another read it. getButtonModel returns null until a model is set.
 */
package com.aldara.controller;

import com.aldara.model.MenuFunctionButtonModel;

public class MenuFunctionButtonController {
   public static MenuFunctionButtonController control;

   private MenuFunctionButtonModel buttonModel;

   public static MenuFunctionButtonController getControl () {
       if (control == null) {
           control = new MenuFunctionButtonController();
       }
       return control;
   }

   public MenuFunctionButtonModel getButtonModel () {
       return buttonModel;
   }

   public void setButtonModel (MenuFunctionButtonModel buttonModel) {
       this.buttonModel = buttonModel;
   }

}
