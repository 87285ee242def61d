/*
 * Holds one user's profile: identity (UserID, MCUID, UserName), pictures, age, height, sex, level,
 * follow counts, last login and visit times, plus job, education, income and marriage. Seven
 * fields are public and also have accessors; the rest are private. Every accessor reads or stores
 * its field directly with no checks.
 */
package RaldaTor.evnotec.online;

public class UserInfo {
    /**
     * Job, HomePlace, Marry, Income and Household are public, so code can bypass their getters and
     * setters; both routes touch the same field.
     */
    public String Job;

    public String HomePlace;
    public String Marry;
    public String Income;
    public String Household;
    /**
     * Every Integer field in this class stays null until set, so int a = getAge() on an unset
     * profile throws NullPointerException when unboxing.
     */
    private Integer ShowSt;
    private Integer FocusOn;
    private Integer BeFocusOn;
    private Integer CanFocusOn;
    private String LastLogin;
    private String Sex;
    private String LastCame;
    private String XingZuoPic;
    private String ShuXiangPic;
    /**
     * IsPerfact and HadHPic are primitive booleans and read false until set.
     */
    private boolean IsPerfact;
    private boolean HadHPic;
    private String UserName;
    private String HeadPic;
    private Integer Age;
    private Integer Height;
    private Integer UserLvID;
    private String UserLvName;
    private String MCUID;
    private Integer MyShowSt;
    private Integer UserID;

    /**
     * Edu and RegDTime are public as well, alongside their accessors.
     */
    public String Edu;

    public String RegDTime;

    /**
     * OHeadPic is a separate field from HeadPic, each with its own getter and setter.
     */
    private String OHeadPic;

    public String getJob() {
        return Job;
    }

    public void setJob(String job) {
        Job = job;
    }

    public String getMarry() {
        return Marry;
    }

    public void setMarry(String marry) {
        Marry = marry;
    }

    public String getHomePlace() {
        return HomePlace;
    }

    public void setHomePlace(String homePlace) {
        HomePlace = homePlace;
    }

    public String getIncome() {
        return Income;
    }

    public void setIncome(String income) {
        Income = income;
    }

    public String getHousehold() {
        return Household;
    }

    public void setHousehold(String household) {
        Household = household;
    }

    public Integer getShowSt() {
        return ShowSt;
    }

    public void setShowSt(Integer showSt) {
        ShowSt = showSt;
    }

    public Integer getFocusOn() {
        return FocusOn;
    }

    public void setFocusOn(Integer focusOn) {
        FocusOn = focusOn;
    }

    public Integer getBeFocusOn() {
        return BeFocusOn;
    }

    public void setBeFocusOn(Integer beFocusOn) {
        BeFocusOn = beFocusOn;
    }

    public Integer getCanFocusOn() {
        return CanFocusOn;
    }

    public void setCanFocusOn(Integer canFocusOn) {
        CanFocusOn = canFocusOn;
    }

    public String getLastLogin() {
        return LastLogin;
    }

    public void setLastLogin(String lastLogin) {
        LastLogin = lastLogin;
    }

    public String getSex() {
        return Sex;
    }

    /**
     * The parameter is named gender, but the value is stored in Sex.
     */
    public void setSex(String gender) {
        Sex = gender;
    }

    public String getLastCame() {
        return LastCame;
    }

    public void setLastCame(String lastCame) {
        LastCame = lastCame;
    }

    public String getXingZuoPic() {
        return XingZuoPic;
    }

    public void setXingZuoPic(String xingZuoPic) {
        XingZuoPic = xingZuoPic;
    }

    public String getShuXiangPic() {
        return ShuXiangPic;
    }

    public void setShuXiangPic(String shuXiangPic) {
        ShuXiangPic = shuXiangPic;
    }

    /**
     * The accessors for IsPerfact drop the Is prefix, giving isPerfact and setPerfact.
     */
    public boolean isPerfact() {
        return IsPerfact;
    }

    public void setPerfact(boolean perfact) {
        IsPerfact = perfact;
    }

    public boolean isHadHPic() {
        return HadHPic;
    }

    public void setHadHPic(boolean hadHPic) {
        HadHPic = hadHPic;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getHeadPic() {
        return HeadPic;
    }

    public void setHeadPic(String headPic) {
        HeadPic = headPic;
    }

    public Integer getAge() {
        return Age;
    }

    public void setAge(Integer age) {
        Age = age;
    }

    public Integer getHeight() {
        return Height;
    }

    public void setHeight(Integer height) {
        Height = height;
    }

    public Integer getUserLvID() {
        return UserLvID;
    }

    public void setUserLvID(Integer userLvID) {
        UserLvID = userLvID;
    }

    public String getUserLvName() {
        return UserLvName;
    }

    public void setUserLvName(String userLvName) {
        UserLvName = userLvName;
    }

    public String getMCUID() {
        return MCUID;
    }

    /**
     * The parameter has the field's name, so this. is needed; without it the assignment would
     * write the parameter to itself and leave MCUID unchanged.
     */
    public void setMCUID(String MCUID) {
        this.MCUID = MCUID;
    }

    public Integer getMyShowSt() {
        return MyShowSt;
    }

    public void setMyShowSt(Integer myShowSt) {
        MyShowSt = myShowSt;
    }

    public Integer getUserID() {
        return UserID;
    }

    public void setUserID(Integer userID) {
        UserID = userID;
    }

    public String getEdu() {
        return Edu;
    }

    public void setEdu(String edu) {
        Edu = edu;
    }

    public String getRegDTime() {
        return RegDTime;
    }

    public void setRegDTime(String regDTime) {
        RegDTime = regDTime;
    }

    public String getOHeadPic() {
        return OHeadPic;
    }

    public void setOHeadPic(String OHeadPic) {
        this.OHeadPic = OHeadPic;
    }
}
