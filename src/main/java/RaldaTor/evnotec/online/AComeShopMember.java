/*
 * Holds a list of invited users, each a Body1 with profile fields and follow flags, together with
 * a Title and a StoreID; every field is public and set directly.
 */
package RaldaTor.evnotec.online;

import java.util.ArrayList;

public class AComeShopMember {

   /**
    * Starts as an empty list rather than null.
    */
   public ArrayList<Body1> InviteUser=new ArrayList<>();
   public String Title;
   public int StoreID;

    public static class Body1{
       public boolean IsNeed;
       public String UserName;
       public String SexN;
       public int UserID;
       public boolean IsFellow;
       public boolean IsMyFollow;
       public boolean IsFollowMe;
       public String HeadPic;
       public int Age;
       public int ShowSt;
       public int UserLvID;
       public String UserLvName;
   }

}
