package com.pelrara.lang;

/**
 * 菜单树节点
 */
public class MenuTreeNode {
}
