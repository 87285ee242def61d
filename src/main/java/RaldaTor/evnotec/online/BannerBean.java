/*
 * Declares an empty class with no fields, constructors or methods.
 */
package RaldaTor.evnotec.online;

public class BannerBean {


}
