package com.galdedex.selectcollege.domain;

import com.galdedex.selectcollege.base.BaseProfessionModel;

/**
 * Third profession level, beneath ProfessionLevel2Model.
 */
public class ProfessionLevel3Model extends BaseProfessionModel {
}
