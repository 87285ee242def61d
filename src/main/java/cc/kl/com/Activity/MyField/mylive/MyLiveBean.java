/*
 * Plain holder for one item: an integer LfTyp and text LfCTxt.
 */
package cc.kl.com.Activity.MyField.mylive;

public class MyLiveBean {

    public int LfTyp;
    public String LfCTxt;

}
