package uitools

import ui.UiHelper

class LayoutTools : UiHelper()
