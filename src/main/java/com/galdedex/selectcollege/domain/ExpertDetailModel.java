package com.galdedex.selectcollege.domain;

import java.io.Serializable;

/**
 * 专家详情
 */

public class ExpertDetailModel implements Serializable{

}
