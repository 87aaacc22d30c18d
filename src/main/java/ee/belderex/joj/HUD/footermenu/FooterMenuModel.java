/*
 * Lists the tags that footer buttons carry as user data, which FooterMenuController switches on.
 */
package ee.belderex.joj.HUD.footermenu;

public class FooterMenuModel {

	public enum TouchID {
		BACK, 
		MENU;
	};

}
