/*
 * Opens another member's HuiyuanActivity from a Hymodel, unless that member is hidden or is the
 * signed-in user. getType builds the model from an ID and a hidden flag, and jumpTo reads its 可见
 * value.
 */
package cc.kl.com.Activity.HuiyuanField;

import android.app.Activity;

import cc.kl.com.Dialog.DialogHelper;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.UserInfor;

public class JumptoHuiyuanYuandiHelper {

    /**
     * A null argument is ignored; any other value must be a Hymodel, or the cast fails.
     */
    public static void jumpTo(Activity activity, Object o) {
        if (o == null) {
            return;
        }
        Hymodel hymodel = (Hymodel) o;
        if (hymodel.is可见()) {
            //判断一下,是不是自己
            if (!hymodel.getID().equals(UserInfor.getUserID(activity))) {
                // Passes the member ID and messageType as the launch extras.
                ActivityUtils.activityJump(activity,
                        HuiyuanActivity.class, false, true,
                        hymodel.getID(),
                        hymodel.messageType
                );
            }
        } else {
            // A hidden member gets a one-line dialog instead of a jump.
            DialogHelper.oneLineDialog(activity,
                    "这个会员处于隐身状态，\n暂时无法访问 ！");
        }
    }

    public static class Hymodel {
        private Integer ID;
        public Integer SayID;

        public Integer getID() {
            return ID;
        }

        public void setID(Integer ID) {
            this.ID = ID;
        }

        public boolean is可见() {
            return 可见;
        }

        public void set可见(boolean 可见) {
            this.可见 = 可见;
        }

        private boolean 可见;

        public String name;
        public int messageType = 0;
    }


    public static Hymodel getType(Integer ID, Integer 是否隐身, String... name) {
        Hymodel m = new Hymodel();
        m.setID(ID);
        // Null or 0 means visible, so getType(5, 0) gives a visible model, and getType(5, 1) gives
        // a hidden one.
        m.set可见(是否隐身 == null || 是否隐身 == 0);
        // The name is optional; only the first vararg is kept.
        if (name.length > 0) {
            m.name = name[0];
        }
        return m;
    }
}
