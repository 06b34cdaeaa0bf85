// Stand-in for the Cocos2d-x engine's local storage class, the base of GSLocalStorage; nothing
// here calls its members, so it has none.
package org.cocos2dx.lib;

public class Cocos2dxLocalStorage {
}
