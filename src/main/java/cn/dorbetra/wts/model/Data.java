package cn.dorbetra.wts.model;

import java.io.Serializable;

/**
 * 所有数据模型的基类，可序列化（用于 Intent 传递和本地保存）
 */
public class Data implements Serializable {
}
