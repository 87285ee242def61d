package cc.kl.com.Fragment;

public interface r {
    void Dback();//回调函数实现
}
