package com.galdedex.selectcollege.domain;

import java.io.Serializable;

/**
 * 临时群
 */
public class GroupTempModel implements Serializable {
}
