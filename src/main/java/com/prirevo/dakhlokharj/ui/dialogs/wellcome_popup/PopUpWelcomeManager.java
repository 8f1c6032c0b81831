/*
 * Declares an empty class with no fields or methods.
 */
package com.prirevo.dakhlokharj.ui.dialogs.wellcome_popup;

public class PopUpWelcomeManager {

}
