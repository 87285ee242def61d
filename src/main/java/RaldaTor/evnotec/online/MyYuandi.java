/*
 * Holds a user profile as fields with getters and setters, plus two nested staff types, MyStaff
 * and Staff, which hold the same staff details with different field types and access. Most
 * accessors just store or return a field, but getVocation and getRace replace missing values with
 * the literal "未填写", and getNEdu1 turns a null into the text "null", so those three reads never
 * return null. It extends PageInfo: the paged constructor passes a page number and size up, and
 * the no-argument one relies on PageInfo's own no-argument constructor. Profiles can nest another
 * MyYuandi through ByRegUser and hold a list of staff through MySrvStaff.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

import java.util.List;

public class MyYuandi extends PageInfo
{
    /**
     * All eight strings are null until set, and their getters return them unchanged, including
     * null.
     */
    private String HeadPic,LastLogin,LastCame,XingZuoPic,ShuXiangPic,MCUID,UserName,Sex;
    /**
     * Being Integer, UserID and ShowSt are null when not set, unlike the int fields on the next
     * line, which read 0 and cannot tell an unset value from zero.
     */
    private Integer UserID,ShowSt;
    private int Age,Height,UserLvID,SexID,MyShowSt;
    /**
     * These are public int counters; FocusOn, BeFocusOn and MomentPNum also have accessors, while
     * the others are used only through direct field access.
     */
    public int LikeMe,MyLike,FocusOn,BeFocusOn,ImprNum,MyHelpPull,MomentPNum,MyFriendC;
    public boolean OnBlackLi;
    /**
     * Each of these strings has a getter and setter below; only the getters for Vocation and Race
     * alter what is returned, and NEdu has a second getter, getNEdu1.
     */
    private String UserLvName,RegDTime,Scenic,Eatery,HangYe,Hobby,NNOther,Meal,Song,
            Area,Sign,Vocation,Marriage,Household,SMarry,School,Race,Income,Edu,Homeplace,Mov,Book,
            NEdu,NOther,Actor,MovStar,AboutMe,City,CnSign,MobApp,Mob,Pet,
            House,Car,Other,OHeadPic,Singer;
    /**
     * Public strings; IDRegAddr, IPArea and MobArea also have accessors, while Major and
     * BirthDate, like CnIDNo and Skill below, do not.
     */
    public String Major,BirthDate,IDRegAddr,IPArea,MobArea;
    public boolean Verified;
    /**
     * Its accessors store and return the same list reference; it is null until set.
     */
    private List<String> NMarry;
    /**
     * A nested profile of the same type; it is null unless setByRegUser is called.
     */
    private MyYuandi ByRegUser;
    /**
     * All Integer, so each stays null until set, and its setter stores exactly what it is given
     * with no range check.
     */
    private Integer BAge,EAge,BHeight,EHeight,IncomeID,EduID,MarryID,SignID,CnSignID,BirthPID,BirthCID,
            ToBarNum,OnlineNum,HouseID,CarID;
    /**
     * The accessors are isPerfact/setPerfact and isHadHPic/setHadHPic; the first pair drops the Is
     * prefix of the field name.
     */
    private boolean IsPerfact,HadHPic;
    private Integer CanFocusOn;
    public String CnIDNo,Skill;
    /**
     * Inside this class a bare Staff used as an expression means this field, while in a type
     * position it still means the nested class; the same holds for the MyStaff field below.
     */
    private Staff Staff;
    private List<MyStaff> MySrvStaff;
    private MyStaff MyStaff;

    /**
     * Leaves every field at its default and implicitly runs PageInfo's no-argument constructor.
     */
    public MyYuandi() {
    }

    public Staff getStaff() {
        return Staff;
    }

    public void setStaff(Staff staff) {
        Staff = staff;
    }

    public int getMomentPNum() {
        return MomentPNum;
    }

    public void setMomentPNum(int momentPNum) {
        MomentPNum = momentPNum;
    }

    public String getHobby() {
        return Hobby;
    }

    public void setHobby(String hobby) {
        Hobby = hobby;
    }
    public String getHomeplace() {
        return Homeplace;
    }
    public void setHomeplace(String homeplace) {
        Homeplace = homeplace;
    }

    public String getSchool() {
        return School;
    }

    public void setSchool(String school) {
        School = school;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getHangYe() {
        return HangYe;
    }

    public void setHangYe(String hangYe) {
        HangYe = hangYe;
    }

    public String getOther() {
        return Other;
    }

    public void setOther(String other) {
        Other = other;
    }

    public Integer getBAge() {
        return BAge;
    }

    /**
     * These four setters store the given Integer directly, so null clears the value and no number
     * is rejected.
     */
    public void setBAge(Integer BAge) {
        this.BAge = BAge;
    }

    public Integer getEAge() {
        return EAge;
    }

    public void setEAge(Integer EAge) {
        this.EAge = EAge;
    }

    public Integer getBHeight() {
        return BHeight;
    }

    public void setBHeight(Integer BHeight) {
        this.BHeight = BHeight;
    }

    public Integer getEHeight() {
        return EHeight;
    }

    public void setEHeight(Integer EHeight) {
        this.EHeight = EHeight;
    }

    public String getNEdu() {
        return NEdu;
    }

    /**
     * Unlike getNEdu, this maps a null NEdu to the four-letter string "null", so the result can be
     * shown or concatenated without a null check; an empty string is returned unchanged. Example:
     * after setNEdu(null) it returns "null", and after setNEdu("") it returns "".
     */
    public String getNEdu1() {
        return NEdu == null ? "null" : NEdu;
    }

    public void setNEdu(String NEdu) {
        this.NEdu = NEdu;
    }

    public String getSMarry() {
        return SMarry;
    }

    public void setSMarry(String SMarry) {
        this.SMarry = SMarry;
    }

    public String getNOther() {
        return NOther;
    }

    public void setNOther(String NOther) {
        this.NOther = NOther;
    }

    public String getNNOther() {
        return NNOther;
    }

    public void setNNOther(String NNOther) {
        this.NNOther = NNOther;
    }

    public List<String> getNMarry() {
        return NMarry;
    }

    public void setNMarry(List<String> NMarry) {
        this.NMarry = NMarry;
    }

    public Integer getEduID() {
        return EduID;
    }

    public void setEduID(Integer eduID) {
        EduID = eduID;
    }

    public String getEdu() {
        return Edu;
    }

    public void setEdu(String edu) {
        Edu = edu;
    }

    public Integer getIncomeID() {
        return IncomeID;
    }

    public void setIncomeID(Integer incomeID) {
        IncomeID = incomeID;
    }

    public String getIncome() {
        return Income;
    }

    public void setIncome(String income) {
        Income = income;
    }

    public Integer getHouseID() {
        return HouseID;
    }

    public void setHouseID(Integer houseID) {
        HouseID = houseID;
    }

    public String getHouse() {
        return House;
    }

    public void setHouse(String house) {
        House = house;
    }

    public Integer getCarID() {
        return CarID;
    }

    public void setCarID(Integer carID) {
        CarID = carID;
    }

    public Integer getOnlineNum() {
        return OnlineNum;
    }

    public void setOnlineNum(Integer onlineNum) {
        OnlineNum = onlineNum;
    }

    public Integer getToBarNum() {
        return ToBarNum;
    }

    public void setToBarNum(Integer toBarNum) {
        ToBarNum = toBarNum;
    }

    public String getCar() {
        return Car;
    }

    public void setCar(String car) {
        Car = car;
    }

    public Integer getBirthPID() {
        return BirthPID;
    }

    public void setBirthPID(Integer birthPID) {
        BirthPID = birthPID;
    }

    public Integer getBirthCID() {
        return BirthCID;
    }

    public void setBirthCID(Integer birthCID) {
        BirthCID = birthCID;
    }

    public String getHousehold() {
        return Household;
    }

    public void setHousehold(String household) {
        Household = household;
    }

    public Integer getMarryID() {
        return MarryID;
    }

    public void setMarryID(Integer marryID) {
        MarryID = marryID;
    }

    public String getMarriage() {
        return Marriage;
    }

    public void setMarriage(String marriage) {
        Marriage = marriage;
    }

    /**
     * A null or empty Vocation reads as the literal "未填写", so this getter never returns null; a
     * value of only spaces is not empty and is returned as it is. Because of this substitution,
     * setVocation(null) followed by getVocation() does not give back null, so the getter cannot
     * show whether the field was set.
     */
    public String getVocation() {
        if (Vocation == null || Vocation.isEmpty()) {
            return "未填写";
        } else {
            return Vocation;
        }

    }

    public void setVocation(String vocation) {
        Vocation = vocation;
    }

    public Integer getCnSignID() {
        return CnSignID;
    }

    public void setCnSignID(Integer cnSignID) {
        CnSignID = cnSignID;
    }

    public String getCnSign() {
        return CnSign;
    }

    public void setCnSign(String cnSign) {
        CnSign = cnSign;
    }

    public Integer getSignID() {
        return SignID;
    }

    public void setSignID(Integer signID) {
        SignID = signID;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public String getAboutMe() {
        return AboutMe;
    }

    public void setAboutMe(String aboutMe) {
        AboutMe = aboutMe;
    }

    /**
     * Returns the single MyStaff held in the field of the same name, which is separate from the
     * MySrvStaff list.
     */
    public MyStaff getMyStaff() {
        return MyStaff;
    }

    public void setMyStaff(MyStaff myStaff) {
        MyStaff = myStaff;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this object.
     */
    public List<MyStaff> getMySrvStaff() {
        return MySrvStaff;
    }

    public void setMySrvStaff(List<MyStaff> mySrvStaff) {
        MySrvStaff = mySrvStaff;
    }

    /**
     * A static nested type, so it can be created without a MyYuandi. Its StaffID is an Integer and
     * reads null when unset, unlike the int StaffID in Staff, which reads 0; Posi is public and
     * has no accessors.
     */
    public static class MyStaff {
        private Integer StaffID;
        private String StaffName;
        private String Store;
        private String StaffMob;
        private String HeadPic;
        public String Posi;

        public Integer getStaffID() {
            return StaffID;
        }

        public void setStaffID(Integer staffID) {
            StaffID = staffID;
        }

        public String getStaffName() {
            return StaffName;
        }

        public void setStaffName(String staffName) {
            StaffName = staffName;
        }

        public String getStore() {
            return Store;
        }

        public void setStore(String store) {
            Store = store;
        }

        public String getStaffMob() {
            return StaffMob;
        }

        public void setStaffMob(String staffMob) {
            StaffMob = staffMob;
        }

        public String getHeadPic() {
            return HeadPic;
        }

        public void setHeadPic(String headPic) {
            HeadPic = headPic;
        }
    }

    /**
     * Holds the same five values as MyStaff, but its fields have package access, so classes in
     * this package can reach them directly; StaffID is a primitive int and defaults to 0.
     */
    public static class Staff {
        int StaffID;
        String StaffName, Store, StaffMob, HeadPic;

        public int getStaffID() {
            return StaffID;
        }

        public void setStaffID(int staffID) {
            StaffID = staffID;
        }

        public String getStaffName() {
            return StaffName;
        }

        public void setStaffName(String staffName) {
            StaffName = staffName;
        }

        public String getStore() {
            return Store;
        }

        public void setStore(String store) {
            Store = store;
        }

        public String getStaffMob() {
            return StaffMob;
        }

        public void setStaffMob(String staffMob) {
            StaffMob = staffMob;
        }

        public String getHeadPic() {
            return HeadPic;
        }

        public void setHeadPic(String headPic) {
            HeadPic = headPic;
        }
    }

    /**
     * Passes the page number and size unchanged to PageInfo; no profile field is set.
     */
    public MyYuandi(Integer pageNo, Integer pageSize) {
        super(pageNo, pageSize);
    }

    public String getHeadPic() {
        return HeadPic;
    }
    public void setHeadPic(String headPic) {
        HeadPic = headPic;
    }
    /**
     * FocusOn is public, so this getter and direct reads see the same value.
     */
    public int getFocusOn() {
        return FocusOn;
    }

    public void setFocusOn(int focusOn) {
        FocusOn = focusOn;
    }

    public int getBeFocusOn() {
        return BeFocusOn;
    }

    public void setBeFocusOn(int beFocusOn) {
        BeFocusOn = beFocusOn;
    }

    public String getLastLogin() {
        return LastLogin;
    }

    public void setLastLogin(String lastLogin) {
        LastLogin = lastLogin;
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
     * Returns an Integer that is null until set; unboxing it to int without a check throws
     * NullPointerException.
     */
    public Integer getUserID() {
        return UserID;
    }

    public void setUserID(Integer userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * Age and Height are primitive int, so they read 0 when never set, while BAge and the other
     * Integer fields read null.
     */
    public int getAge() {
        return Age;
    }

    public void setAge(int age) {
        Age = age;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public int getUserLvID() {
        return UserLvID;
    }

    public void setUserLvID(int userLvID) {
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
    public void setMCUID(String MCUID) {
        this.MCUID = MCUID;
    }
    /**
     * MyShowSt is an int and ShowSt an Integer, so an unset MyShowSt reads 0 but getShowSt returns
     * null.
     */
    public int getMyShowSt() {
        return MyShowSt;
    }
    public void setMyShowSt(int myShowSt) {
        MyShowSt = myShowSt;
    }
    public String getSex() {
        return Sex;
    }
    public void setSex(String sex) {
        Sex = sex;
    }

    public int getSexID() {
        return SexID;
    }

    public void setSexID(int sexID) {
        SexID = sexID;
    }
    /**
     * CanFocusOn is an Integer, not a boolean, so it can be null as well as any number; this
     * getter returns it unchanged.
     */
    public Integer getCanFocusOn() {
        return CanFocusOn;
    }
    public void setCanFocusOn(Integer canFocusOn) {
        CanFocusOn = canFocusOn;
    }

    /**
     * Returns the nested profile directly, so changes made through it change the object held here.
     */
    public MyYuandi getByRegUser() {
        return ByRegUser;
    }

    public void setByRegUser(MyYuandi byRegUser) {
        ByRegUser = byRegUser;
    }
    public boolean isPerfact() {
        return IsPerfact;
    }
    public void setPerfact(boolean isPerfact) {
        IsPerfact = isPerfact;
    }
    public boolean isHadHPic() {
        return HadHPic;
    }
    public void setHadHPic(boolean hadHPic) {
        HadHPic = hadHPic;
    }

    /**
     * Returns "未填写" when Race is null, empty or exactly "请设定"; the null test comes first, so
     * isEmpty and equals are never called on null. The match is exact, so "请设定 " with a trailing
     * space is returned unchanged.
     */
    public String getRace() {
        if (Race == null || Race.isEmpty() || Race.equals("请设定"))
            return "未填写";
        else
            return Race;
    }

    public void setRace(String race) {
        Race = race;
    }

    public Integer getShowSt() {
        return ShowSt;
    }

    public void setShowSt(Integer showSt) {
        ShowSt = showSt;
    }

    public String getRegDTime() {
        return RegDTime;
    }

    public void setRegDTime(String regDTime) {
        RegDTime = regDTime;
    }

    public String getMobArea() {
        return MobArea;
    }

    public void setMobArea(String mobArea) {
        MobArea = mobArea;
    }

    public String getIDRegAddr() {
        return IDRegAddr;
    }

    public void setIDRegAddr(String IDRegAddr) {
        this.IDRegAddr = IDRegAddr;
    }

    public String getIPArea() {
        return IPArea;
    }

    public void setIPArea(String IPArea) {
        this.IPArea = IPArea;
    }

    /**
     * Verified is public, so this pair and direct field access reach the same value.
     */
    public boolean isVerified() {
        return Verified;
    }

    public void setVerified(boolean verified) {
        Verified = verified;
    }
    public String getSinger() {
        return Singer;
    }

    public void setSinger(String singer) {
        Singer = singer;
    }

    public String getMovStar() {
        return MovStar;
    }

    public void setMovStar(String movStar) {
        MovStar = movStar;
    }

    public String getSong() {
        return Song;
    }

    public void setSong(String song) {
        Song = song;
    }

    public String getMov() {
        return Mov;
    }

    public void setMov(String mov) {
        Mov = mov;
    }

    public String getActor() {
        return Actor;
    }

    public void setActor(String actor) {
        Actor = actor;
    }

    public String getBook() {
        return Book;
    }

    public void setBook(String book) {
        Book = book;
    }

    public String getEatery() {
        return Eatery;
    }

    public void setEatery(String eatery) {
        Eatery = eatery;
    }

    public String getMeal() {
        return Meal;
    }

    public void setMeal(String meal) {
        Meal = meal;
    }

    public String getScenic() {
        return Scenic;
    }

    public void setScenic(String scenic) {
        Scenic = scenic;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getMobApp() {
        return MobApp;
    }

    public void setMobApp(String mobApp) {
        MobApp = mobApp;
    }

    public String getMob() {
        return Mob;
    }

    public void setMob(String mob) {
        Mob = mob;
    }

    public String getPet() {
        return Pet;
    }

    public void setPet(String pet) {
        Pet = pet;
    }

    public String getOHeadPic() {
        return OHeadPic;
    }

    public void setOHeadPic(String OHeadPic) {
        this.OHeadPic = OHeadPic;
    }
}
