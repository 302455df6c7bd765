package cn.com.milevia.rfBleService;

/**
 * 梯控上下行：RfBleKey.ctrlHT 的动作，UP 发 0，DOWN 发 1
 */
public enum HTAction {
    UP, DOWN
}
