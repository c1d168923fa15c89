/*
 * Plain record for one submenu item, filled by SubItem.parese. toString prints every field by
 * name, with text fields in single quotes.
 */
package com.jalnetor.dressing.bathe;

public class SubItemData {
    public int ID;// 道具编号
    public String Name;// 道具名称
    public String Icon;// 对应图标
    public String Image;// 小图
    public String ItemImage;//文件外名字
    public String MissionIcon;// 任务图标
    public int Flag;// 标识符
    public int Scale;// 缩放
    public int Lock;// 锁
    public int Price;// 价格
    public int TextureResType;// 图片缓存标识
    public int Room;// 场景类型（0是主界面，1是换装房）
    public int EPorpUI;// 道具佩戴效果界面（0是下方，1是上方）
    public int Weight;// 权重
    /**
     * Column 14 of ItemSubMenu.json, stored as text and shown by toString.
     */
    public String Null;
    @Override
    public String toString() {
        return "SubItemData{" +
                "ID=" + ID +
                ", Name='" + Name + '\'' +
                ", Icon='" + Icon + '\'' +
                ", Image='" + Image + '\'' +
                ", ItemImage='" + ItemImage + '\'' +
                ", MissionIcon='" + MissionIcon + '\'' +
                ", Flag=" + Flag +
                ", Scale=" + Scale +
                ", Lock=" + Lock +
                ", Price=" + Price +
                ", TextureResType=" + TextureResType +
                ", Room=" + Room +
                ", EPorpUI=" + EPorpUI +
                ", Weight=" + Weight +
                ", Null='" + Null + '\'' +
                '}';
    }
}
